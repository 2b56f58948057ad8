package com.m.toolcom;

/**
 * Stand-in for the maker's object-model library: the storage of one LOB column.
 */
public class LobColProp {
	private String column;
	private boolean inRow;
	private String segmentName;
	private String tsName;

	public LobColProp(String column, boolean inRow, String segmentName, String tsName) {
		this.column = column;
		this.inRow = inRow;
		this.segmentName = segmentName;
		this.tsName = tsName;
	}

	public String getDdl() {
		return "LOB (" + column + ") STORE AS " + segmentName + " (TABLESPACE " + tsName
				+ (inRow ? " ENABLE" : " DISABLE") + " STORAGE IN ROW)";
	}
}
