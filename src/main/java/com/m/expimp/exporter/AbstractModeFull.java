/*
 * Exports a whole database: the tablespaces with their data files, then every user but the three
 * system users through the inherited user steps with the DBA flag on, then the grants of system
 * privileges and roles. Each step reads its rows into a list and hands it to makeSection, which
 * writes nothing for an empty list.
 */
package com.m.expimp.exporter;

import com.m.expimp.common.ConnManager;
import com.m.toolcom.dbobject.Grant;
import com.m.toolcom.dbobject.Schema;
import com.m.toolcom.dbobject.Tablespace;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * FULL=Y: the tablespaces with their data files, every user but the system users through the user
 * steps (reading the DBA variants of the queries), then the system privileges and roles granted.
 */
public abstract class AbstractModeFull extends AbstractModeUser {
	/**
	 * The users that the version's system privilege query leaves out.
	 */
	private static final String[] SYSTEM_USERS = { "SYS", "SYSCAT", "SYSGIS" };

	protected AbstractModeFull(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery, ExportParam exportParam) {
		super(exportInfo, exportConn, exportQuery);
		// Set once the superclass is built, so every inherited user step picks the DBA variant of
		// its query.
		dba = true;
	}

	public void start() throws Exception {
		exportTablespaces();
		// The three ? take the SYSTEM_USERS names in order; user names come back unquoted and are
		// wrapped in double quotes below.
		ResultSet rs = query("select username, user_id from dba_users where username not in (?, ?, ?) order by username", SYSTEM_USERS);
		List schemas = new ArrayList();
		while (rs.next())
			schemas.add(new Schema("\"" + rs.getString(1) + "\"", rs.getInt(2)));
		rs.getStatement().close();
		exportSchemas((Schema[]) schemas.toArray(new Schema[0]));
		exportRoleSysPrivs();
	}

	protected void exportTablespaces() throws SQLException, IOException {
		ResultSet rs = query(exportQuery.getSqlTablespace(), new String[0]);
		List list = new ArrayList();
		while (rs.next()) {
			Tablespace tablespace = new Tablespace(applyRemapTablespace(rs.getString(1)), rs.getString(6), rs.getString(8), rs.getString(4));
			// One data file query per tablespace, bound to its name, runs while the tablespace
			// cursor is still open.
			ResultSet files = query(exportQuery.getSqlDataFile(), new String[] { tablespace.getParamName() });
			while (files.next())
				tablespace.addDataFile(files.getString(1), files.getString(2), "YES".equals(files.getString(3)), files.getString(4), files.getString(5));
			files.getStatement().close();
			list.add(tablespace);
		}
		rs.getStatement().close();
		makeSection("AbstractModeFull.tablespaces", list, null);
	}

	protected void exportRoleSysPrivs() throws SQLException, IOException {
		ResultSet rs = query(exportQuery.getSqlRoleSysPrivs(), new String[0]);
		List list = new ArrayList();
		// A value of 4 in column 3 adds the admin option to the grant; any other value adds
		// nothing.
		while (rs.next())
			list.add(new Grant(rs.getString(1), null, "\"" + rs.getString(2) + "\"", rs.getInt(3) == 4 ? " WITH ADMIN OPTION" : ""));
		rs.getStatement().close();
		makeSection("AbstractModeFull.sysPrivs", list, null);
	}
}
