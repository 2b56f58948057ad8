package com.m.toolcom.dbobject;

/**
 * Stand-in for the maker's object-model library: a grant of an object privilege (on an object) or
 * of a system privilege or role (object null).
 */
public class Grant extends DbObject {
	private String object;
	private String option;
	private java.util.List columns;

	/**
	 * option is the trailing clause, e.g. " WITH GRANT OPTION", or "".
	 */
	public Grant(String privilege, String object, String grantee, String option) {
		super(privilege, grantee);
		this.object = object;
		this.option = option;
	}

	/**
	 * The quoted columns that the privilege is limited to; none or an empty list for the whole object.
	 */
	public void setColumns(java.util.List columns) {
		this.columns = columns;
	}

	public int getObjectType() {
		return 12;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		StringBuffer cols = new StringBuffer();
		for (int i = 0; columns != null && i < columns.size(); i++)
			cols.append(i == 0 ? " (" : ", ").append(columns.get(i));
		if (cols.length() > 0)
			cols.append(")");
		return "GRANT " + name + cols + (object != null ? " ON " + object : "") + " TO " + schemaName + option;
	}
}
