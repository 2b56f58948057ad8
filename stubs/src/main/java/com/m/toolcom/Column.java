package com.m.toolcom;

/**
 * Stand-in for the maker's object-model library: one column of a table.
 */
public class Column {
	private String name;
	private String dataType;
	private String dataDefault;
	private String length;
	private String precision;
	private String scale;
	private boolean nullable;
	private boolean charUsed;

	public Column(String name, String dataType, String dataDefault, String length,
			String precision, String scale, boolean nullable, boolean charUsed) {
		this.name = name;
		this.dataType = dataType;
		this.dataDefault = dataDefault;
		this.length = length;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.charUsed = charUsed;
	}

	public String getName() {
		return name;
	}

	public String getDataType() {
		return dataType;
	}

	/**
	 * The column's definition; NOT NULL is written only when inline is asked for.
	 */
	public String getDdl(boolean inlineNotNull) {
		StringBuffer sb = new StringBuffer(name).append(' ').append(dataType);
		if (precision != null) {
			sb.append('(').append(precision);
			if (scale != null && !scale.equals("0"))
				sb.append(", ").append(scale);
			sb.append(')');
		} else if (dataType.indexOf("CHAR") >= 0 || dataType.indexOf("RAW") >= 0) {
			sb.append('(').append(length).append(charUsed ? " CHAR)" : ")");
		}
		if (dataDefault != null && dataDefault.trim().length() > 0)
			sb.append(" DEFAULT ").append(dataDefault.trim());
		if (inlineNotNull && !nullable)
			sb.append(" NOT NULL");
		return sb.toString();
	}
}
