package com.m.toolcom.dbobject;

/**
 * Stand-in for the maker's object-model library: a grant of an object privilege (on an object) or
 * of a system privilege or role (object null).
 */
public class Grant extends DbObject {
	private String object;
	private String option;

	/**
	 * option is the trailing clause, e.g. " WITH GRANT OPTION", or "".
	 */
	public Grant(String privilege, String object, String grantee, String option) {
		super(privilege, grantee);
		this.object = object;
		this.option = option;
	}

	public int getObjectType() {
		return 12;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		return "GRANT " + name + (object != null ? " ON " + object : "") + " TO " + schemaName + option;
	}
}
