package com.m.toolcom.dbobject;

import com.m.toolcom.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's object-model library: a database object that builds its own DDL. Names
 * are held quoted, as the dictionary queries return them.
 */
public abstract class DbObject {
	protected String name;
	protected String schemaName;
	protected boolean ivdOwner = true;
	private List commentStmts = new ArrayList();

	protected DbObject(String name, String schemaName) {
		this.name = name;
		this.schemaName = schemaName;
	}

	public String getName() {
		return name;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getParamName() {
		return Util.unquote(name);
	}

	public String getParamSchema() {
		return Util.unquote(schemaName);
	}

	public void setIvdOwner(boolean ivdOwner) {
		this.ivdOwner = ivdOwner;
	}

	/**
	 * The name with its owner prefix, unless the owner is switched off.
	 */
	protected String getFullName() {
		return ivdOwner && schemaName != null ? schemaName + "." + name : name;
	}

	/**
	 * The object's code in the dump file.
	 */
	public abstract int getObjectType();

	/**
	 * Adds a COMMENT ON statement: kind is TABLE, COLUMN or MATERIALIZED VIEW, target the commented
	 * name.
	 */
	public void addComment(String kind, String target, String comment) {
		commentStmts.add("COMMENT ON " + kind + " " + target + " IS '" + comment.replaceAll("'", "''") + "'");
	}

	public boolean hasComments() {
		return commentStmts.size() > 0;
	}

	public List getCommentStmt() {
		return commentStmts;
	}

	/**
	 * multiLine puts each clause on a line of its own.
	 */
	public String getDdlStmt(boolean multiLine) {
		return getDdlStmt(multiLine, 1, 0);
	}

	public abstract String getDdlStmt(boolean multiLine, int dbType, int target);
}
