package com.m.toolcom.dbobject;

import java.util.regex.Pattern;

/**
 * Stand-in for the maker's object-model library: a stored program unit (package, package body,
 * function, procedure, trigger or type) with its whole source text.
 */
public class PSM extends DbObject {
	private StringBuffer text;
	private String type;
	private boolean removeSchema;

	public PSM(String name, String schemaName, String text, String type, int dbType) {
		super(name, schemaName);
		this.text = new StringBuffer(text);
		this.type = type;
	}

	public int getObjectType() {
		return 7;
	}

	public String getType() {
		return type;
	}

	public void appendText(String line) {
		text.append(line);
	}

	/**
	 * Wrapped sources are not told apart here; the flag is not kept.
	 */
	public void setWrappingFlag(boolean wrapped) {
	}

	/**
	 * Drops the owner prefix from the source's first name.
	 */
	public void setRemoveSchema(boolean removeSchema) {
		this.removeSchema = removeSchema;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		String source = text.toString().trim();
		if (removeSchema && schemaName != null)
			source = source.replaceFirst(Pattern.quote(schemaName + "."), "");
		return "CREATE OR REPLACE " + source;
	}
}
