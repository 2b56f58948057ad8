package com.m.toolcom.dbobject;

import com.m.toolcom.Util;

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
		String cols = columns != null && columns.size() > 0 ? " (" + Util.join(columns) + ")" : "";
		return "GRANT " + name + cols + (object != null ? " ON " + object : "") + " TO " + schemaName + option;
	}
}
