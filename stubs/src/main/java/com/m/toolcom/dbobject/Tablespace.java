package com.m.toolcom.dbobject;

import com.m.toolcom.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's object-model library: a tablespace with its data files.
 */
public class Tablespace extends DbObject {
	private String logging;
	private String allocationType;
	private String nextExtent;
	private List dataFiles = new ArrayList();

	public Tablespace(String name, String logging, String allocationType, String nextExtent) {
		super(name, null);
		this.logging = logging;
		this.allocationType = allocationType;
		this.nextExtent = nextExtent;
	}

	public int getObjectType() {
		return 13;
	}

	/**
	 * fileName comes quoted as a string literal.
	 */
	public void addDataFile(String fileName, String bytes, boolean autoExtend, String next, String maxBytes) {
		dataFiles.add(fileName + " SIZE " + bytes
				+ (autoExtend ? " AUTOEXTEND ON NEXT " + next + " MAXSIZE " + maxBytes : " AUTOEXTEND OFF"));
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		String sep = multiLine ? "\n" : " ";
		return "CREATE TABLESPACE " + name + sep + "DATAFILE " + Util.join(dataFiles) + sep
				+ ("YES".equals(logging) || "LOGGING".equals(logging) ? "LOGGING" : "NOLOGGING") + sep
				+ "EXTENT MANAGEMENT LOCAL " + ("UNIFORM".equals(allocationType) ? "UNIFORM SIZE " + nextExtent : "AUTOALLOCATE");
	}
}
