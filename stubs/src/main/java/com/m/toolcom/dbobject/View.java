package com.m.toolcom.dbobject;

/**
 * Stand-in for the maker's object-model library: a view with its query text.
 */
public class View extends DbObject {
	private String text;

	public View(String name, String schemaName, String text) {
		super(name, schemaName);
		this.text = text;
	}

	public int getObjectType() {
		return 4;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		return "CREATE OR REPLACE VIEW " + getFullName() + (multiLine ? "\n" : " ") + "AS " + text;
	}
}
