package com.m.toolcom.dbobject;

/**
 * Stand-in for the maker's object-model library: a sequence.
 */
public class Sequence extends DbObject {
	private String incrementBy;
	private String minValue;
	private String maxValue;
	private boolean cycle;
	private String lastNumber;
	private int cacheSize;
	private boolean order;

	public Sequence(String name, String schemaName, String incrementBy, String minValue, String maxValue,
			boolean cycle, String lastNumber, int cacheSize, boolean order) {
		super(name, schemaName);
		this.incrementBy = incrementBy;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.cycle = cycle;
		this.lastNumber = lastNumber;
		this.cacheSize = cacheSize;
		this.order = order;
	}

	public int getObjectType() {
		return 5;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		String sep = multiLine ? "\n" : " ";
		return "CREATE SEQUENCE " + getFullName() + sep + "INCREMENT BY " + incrementBy + " START WITH " + lastNumber
				+ sep + "MINVALUE " + minValue + " MAXVALUE " + maxValue + sep + (cycle ? "CYCLE" : "NOCYCLE")
				+ (cacheSize > 0 ? " CACHE " + cacheSize : " NOCACHE") + (order ? " ORDER" : " NOORDER");
	}
}
