package com.m.toolcom.dbobject;

/**
 * Stand-in for the maker's object-model library: a library of external routines.
 */
public class Library extends DbObject {
	private String fileSpec;

	public Library(String name, String schemaName, String fileSpec) {
		super(name, schemaName);
		this.fileSpec = fileSpec;
	}

	public int getObjectType() {
		return 9;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		return "CREATE OR REPLACE LIBRARY " + getFullName() + " AS '" + fileSpec + "'";
	}
}
