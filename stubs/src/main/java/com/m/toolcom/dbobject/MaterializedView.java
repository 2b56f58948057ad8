package com.m.toolcom.dbobject;

/**
 * Stand-in for the maker's object-model library: a materialized view with its query and refresh
 * settings.
 */
public class MaterializedView extends DbObject {
	private String query;
	private String buildMode;
	private String refresh;

	/**
	 * refresh is the refresh clause, e.g. REFRESH FAST ON DEMAND.
	 */
	public MaterializedView(String name, String schemaName, String query, String buildMode, String refresh) {
		super(name, schemaName);
		this.query = query;
		this.buildMode = buildMode;
		this.refresh = refresh;
	}

	public int getObjectType() {
		return 10;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		String sep = multiLine ? "\n" : " ";
		return "CREATE MATERIALIZED VIEW " + getFullName() + sep + "BUILD " + buildMode + sep + refresh + sep + "AS " + query;
	}
}
