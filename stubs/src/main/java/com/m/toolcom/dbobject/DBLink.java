package com.m.toolcom.dbobject;

/**
 * Stand-in for the maker's object-model library: a database link. A link has no owner prefix; its
 * owner creates it.
 */
public class DBLink extends DbObject {
	private String userName;
	private String password;
	private String host;

	public DBLink(String name, String schemaName, String userName, String password, String host) {
		super(name, schemaName);
		this.userName = userName;
		this.password = password;
		this.host = host;
	}

	public int getObjectType() {
		return 8;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		return "CREATE DATABASE LINK " + name + (multiLine ? "\n" : " ") + "CONNECT TO " + userName
				+ (password != null ? " IDENTIFIED BY " + password : "") + " USING '" + host + "'";
	}
}
