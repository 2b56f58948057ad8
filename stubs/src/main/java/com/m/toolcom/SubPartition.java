package com.m.toolcom;

/**
 * Stand-in for the maker's object-model library: one subpartition of a table partition.
 */
public class SubPartition {
	private String type;
	private String name;
	private String bound;
	private String tsName;
	private String column;

	public SubPartition(String type, String name, String bound, String iniTrans, String pctFree,
			String tsName, String column) {
		this.type = type;
		this.name = name;
		this.bound = bound;
		this.tsName = tsName;
		this.column = column;
	}

	public String getType() {
		return type;
	}

	public String getColumn() {
		return column;
	}

	public String getDdl() {
		return "SUBPARTITION " + name + Partition.getBoundClause(type, bound)
				+ (tsName != null ? " TABLESPACE " + tsName : "");
	}
}
