package com.m.toolcom.dbobject;

import com.m.toolcom.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's object-model library: the materialized view log of a master table,
 * named after the master.
 */
public class MaterializedViewLog extends DbObject {
	private String tsName;
	private List with = new ArrayList();
	private List columns = new ArrayList();
	private boolean newValues;

	public MaterializedViewLog(String master, String schemaName, String tsName, boolean rowid, boolean primaryKey,
			boolean sequence, boolean newValues) {
		super(master, schemaName);
		this.tsName = tsName;
		this.newValues = newValues;
		if (primaryKey)
			with.add("PRIMARY KEY");
		if (rowid)
			with.add("ROWID");
		if (sequence)
			with.add("SEQUENCE");
	}

	public int getObjectType() {
		return 11;
	}

	public void addColumn(String column) {
		columns.add(column);
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		String sep = multiLine ? "\n" : " ";
		StringBuffer sb = new StringBuffer("CREATE MATERIALIZED VIEW LOG ON ").append(getFullName());
		if (tsName != null)
			sb.append(sep).append("TABLESPACE ").append(tsName);
		if (with.size() > 0 || columns.size() > 0)
			sb.append(sep).append("WITH ").append(Util.join(with));
		if (columns.size() > 0)
			sb.append(" (").append(Util.join(columns)).append(")");
		return sb.append(newValues ? sep + "INCLUDING NEW VALUES" : "").toString();
	}
}
