package com.m.toolcom.dbobject;

/**
 * Stand-in for the maker's object-model library: a synonym of another object.
 */
public class Synonym extends DbObject {
	private String target;

	public Synonym(String name, String schemaName, String target) {
		super(name, schemaName);
		this.target = target;
	}

	public int getObjectType() {
		return 6;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		if ("\"PUBLIC\"".equals(schemaName))
			return "CREATE PUBLIC SYNONYM " + name + " FOR " + this.target;
		return "CREATE SYNONYM " + getFullName() + " FOR " + this.target;
	}
}
