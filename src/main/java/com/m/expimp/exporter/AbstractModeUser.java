/*
 * Exports whole schemas. Each schema in turn runs every per-schema step, then referential
 * constraints, PSMs and object privileges run once over all schemas. exportTables must come before
 * exportConstraints within a schema, because it fills schemaTables, which exportConstraints reads.
 * It also adds each table to entities, which the referential step reads at the end. Each step
 * queries, builds the objects, closes the statement and passes the list to makeSection.
 */
package com.m.expimp.exporter;

import com.m.expimp.common.ConnManager;
import com.m.expimp.common.Entity;
import com.m.expimp.exporter.v5.ExportQuery5;
import com.m.expimp.exporter.v5.InfiniData;
import com.m.msl.logger.MLogger;
import com.m.toolcom.dbobject.DBLink;
import com.m.toolcom.dbobject.DbObject;
import com.m.toolcom.dbobject.Index;
import com.m.toolcom.dbobject.Library;
import com.m.toolcom.dbobject.MaterializedView;
import com.m.toolcom.dbobject.MaterializedViewLog;
import com.m.toolcom.dbobject.PSM;
import com.m.toolcom.dbobject.Schema;
import com.m.toolcom.dbobject.Sequence;
import com.m.toolcom.dbobject.Synonym;
import com.m.toolcom.dbobject.Table;
import com.m.toolcom.dbobject.View;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * USER=name[,name...]: the objects of each user, then the referential constraints, PSMs and
 * object privileges of them all. A step whose query the version lacks (null) exports nothing.
 */
public abstract class AbstractModeUser extends AbstractMode {
	/**
	 * Set by the full mode: the steps read the DBA variant of a query where the version has one.
	 */
	protected boolean dba;
	/**
	 * The tables of the schema being exported, and those of every schema so far.
	 */
	protected Table[] schemaTables = new Table[0];
	/**
	 * Schema and table name of every table exported so far, across all schemas; it is never
	 * cleared, so the referential step covers them all.
	 */
	protected List entities = new ArrayList();

	protected AbstractModeUser(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery) {
		super(exportInfo, exportConn, exportQuery);
	}

	public void start() throws Exception {
		String[] names = exportParam.getValue("USER").toUpperCase().split(",");
		List schemas = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			// An unknown name is traced and dropped, and the remaining names still export.
			Schema schema = getSchema(names[i].trim());
			if (schema == null)
				exportFile.trace(Messages.getString("AbstractModeUser.unknown") + names[i].trim(), true);
			else
				schemas.add(schema);
		}
		// With no known names the array is empty, and exportSchemas returns at once.
		exportSchemas((Schema[]) schemas.toArray(new Schema[0]));
	}

	protected void exportSchemas(Schema[] schemas) throws SQLException, IOException {
		if (schemas.length == 0)
			return;
		exportTypes(schemas);
		makeSchemaObjects(schemas);
	}

	/**
	 * Exports the objects of the given schemas.
	 * 
	 * @param schemas
	 */
	public void makeSchemaObjects(Schema[] schemas) throws SQLException,
			IOException {
		MLogger.DEBUG(schemas.toString());

		int schemaCnt = schemas.length;

		// Each schema runs every per-schema step before the next schema starts. The steps after
		// the loop cover all schemas at once.
		for (int i = 0; i < schemaCnt; i++) {
			exportFile.trace(Messages.getString("ModeUser6.0")
					+ schemas[i].getName(), true);
			exportSequences(schemas[i]);
			exportTables(schemas[i]);
			exportNormalIndexes(schemas[i]);
			exportConstraints(schemas[i]);
			exportDBLink(schemas[i]);
			exportSynonyms(schemas[i]);
			exportViews(schemas[i]);
			exportMaterializedViewLogs(schemas[i]);
			exportMaterializedViews(schemas[i]);
			exportMaterializedViewIndexes(schemas[i]);
			exportLibraries(schemas[i]);
		}
		// referential constraints are exported after the indexes of all tables
		exportRefConstraints(schemas);
		// PSMs and object privileges each read all schemas in a single query.
		exportPSMs(schemas);
		exportObjPrivs(schemas);
	}

	/**
	 * Before version 6 there are no types.
	 */
	protected void exportTypes(Schema[] schemas) throws SQLException, IOException {
	}

	/**
	 * Picks the DBA query only in DBA mode and only when the version has one; otherwise it returns
	 * the plain query, which may itself be null.
	 */
	protected static String choose(boolean dba, String dbaSql, String sql) {
		return dba && dbaSql != null ? dbaSql : sql;
	}

	/**
	 * The owner's name bound at every ? of the query.
	 */
	protected static String[] ownerBinds(String sql, Schema schema) {
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the ? count
		// even when the query ends in ?. For example 'a = ? and b = ?' gives 3 pieces and 2 binds.
		String[] binds = new String[sql.split("\\?", -1).length - 1];
		Arrays.fill(binds, schema.getParamName());
		return binds;
	}

	/**
	 * Traces the section line, writes it to the script, and makes the objects.
	 */
	protected void makeSection(String key, List list, String schemaName) throws SQLException, IOException {
		// An empty list writes nothing, not even the section header.
		if (list.size() == 0)
			return;
		exportFile.trace(Messages.getString(key), true);
		exportFile.printToScript("-- " + Messages.getString(key), true);
		exportInfo.makeObject(list, schemaName);
	}

	protected void exportSequences(Schema schema) throws SQLException, IOException {
		ResultSet rs = query(exportQuery.getSqlSequence(), new String[] { schema.getParamName() });
		List list = new ArrayList();
		while (rs.next())
			list.add(new Sequence(rs.getString(1), schema.getName(), rs.getString(2), rs.getString(3), rs.getString(4),
					"Y".equals(rs.getString(5)), rs.getString(6), rs.getInt(7), "Y".equals(rs.getString(8))));
		rs.getStatement().close();
		makeSection("AbstractModeUser.sequences", list, schema.getName());
	}

	/**
	 * The tables but materialized views and their logs where the version tells them apart, in name
	 * order, with all their parts.
	 */
	protected void exportTables(Schema schema) throws SQLException, IOException {
		// Where the version has a tables query that leaves out materialized views and their logs,
		// that query is used (its DBA variant in DBA mode); otherwise the plain tables query is
		// used.
		String sql = exportQuery.getSqlTablesExceptMV() != null
				? choose(dba, exportQuery.getSqlTablesExceptMVDBA(), exportQuery.getSqlTablesExceptMV())
				: exportQuery.getSqlTables();
		// Both placeholders are emptied, so no table name condition is added and every remaining ?
		// takes the owner.
		sql = fill(sql, new Object[] { "", "" });
		ResultSet rs = query(sql, ownerBinds(sql, schema));
		List list = new ArrayList();
		while (rs.next())
			list.add(newTable(rs, schema.getName()));
		rs.getStatement().close();
		// Sorted by name here, so schemaTables, the constraint step and the section follow name
		// order whatever order the query returns.
		Collections.sort(list, new Comparator() {
			public int compare(Object a, Object b) {
				return ((Table) a).getName().compareTo(((Table) b).getName());
			}
		});
		// Replaced for each schema; exportConstraints reads it, so it must run after this step
		// within the same schema.
		schemaTables = (Table[]) list.toArray(new Table[0]);
		for (int i = 0; i < schemaTables.length; i++) {
			setTableDetails(schemaTables[i]);
			entities.add(new Entity(schemaTables[i].getParamSchema(), schemaTables[i].getParamName()));
		}
		setTablePartition(schemaTables, schema);
		// With TARGETDB=TID and ExportQuery5 queries, the global info of the schema's tables is
		// looked up and fed to the tablet column lookup.
		if ("TID".equalsIgnoreCase(exportParam.getValue("TARGETDB")) && exportQuery instanceof ExportQuery5)
			InfiniData.getTabletColumns(conn, (ExportQuery5) exportQuery,
					InfiniData.getGlobalTablesInfo(conn, (ExportQuery5) exportQuery, schemaTables, schema), schema);
		makeSection("AbstractModeUser.tables", list, schema.getName());
	}

	protected void setTablePartition(Table[] tables, Schema schema) throws SQLException {
		for (int i = 0; i < tables.length; i++)
			setTablePartition(tables[i]);
	}

	protected void exportNormalIndexes(Schema schema) throws SQLException, IOException {
		// The appended ? takes the owner, like every other ? of the version's query.
		exportIndexes(exportQuery.getSqlIndexes() + " and a.table_owner = ? order by a.index_name", schema, "AbstractModeUser.indexes");
	}

	protected void exportMaterializedViewIndexes(Schema schema) throws SQLException, IOException {
		// Versions without a materialized view index query skip this step.
		if (exportQuery.getSqlMaterializedViewIndexes() != null)
			exportIndexes(exportQuery.getSqlMaterializedViewIndexes() + " order by a.index_name", schema, "AbstractModeUser.mviewIndexes");
	}

	/**
	 * The indexes of an index query whose every ? takes the owner, with their columns and
	 * partitions; with TARGETDB=TID those with a global id.
	 */
	protected void exportIndexes(String sql, Schema schema, String key) throws SQLException, IOException {
		if (!exportParam.isIndex())
			return;
		ResultSet rs = query(sql, ownerBinds(sql, schema));
		List list = new ArrayList();
		while (rs.next())
			list.add(newIndex(rs));
		rs.getStatement().close();
		Index[] indexes = (Index[]) list.toArray(new Index[0]);
		for (int i = 0; i < indexes.length; i++)
			setIndexColumn(indexes[i]);
		// Column and partition lookups run even on an empty list. The TID lookup runs only when
		// there are indexes, and its result replaces the list passed on.
		setIndexPartition(indexes, schema);
		if (indexes.length > 0 && "TID".equalsIgnoreCase(exportParam.getValue("TARGETDB")) && exportQuery instanceof ExportQuery5)
			list = InfiniData.getGlobalIndexesInfo(conn, (ExportQuery5) exportQuery, indexes, schema);
		makeSection(key, list, schema.getName());
	}

	/**
	 * The constraints of each table of the schema, then a rename record for each constraint whose
	 * index has another name.
	 */
	protected void exportConstraints(Schema schema) throws SQLException, IOException {
		// Uses the tables that exportTables read for this same schema.
		for (int i = 0; i < schemaTables.length; i++)
			exportTableConsts(schemaTables[i]);
		// Rename records need both a rename query and CONSTRAINT=Y.
		if (exportQuery.getSqlRenameIndexes() == null || !exportParam.isConstraint())
			return;
		ResultSet rs = query(exportQuery.getSqlRenameIndexes(), ownerBinds(exportQuery.getSqlRenameIndexes(), schema));
		List list = new ArrayList();
		while (rs.next()) {
			// Column 3 holds the name the index is renamed to.
			Index index = new Index(rs.getString(1), rs.getString(2), null, null, 1);
			index.setRenameTo(rs.getString(3));
			list.add(index);
		}
		rs.getStatement().close();
		makeSection("AbstractModeUser.renames", list, schema.getName());
	}

	protected void exportDBLink(Schema schema) throws SQLException, IOException {
		String sql = choose(dba, exportQuery.getSqlDBLinksDBA(), exportQuery.getSqlUserDBLinks());
		ResultSet rs = query(sql, new String[] { schema.getParamName() });
		// Where the version's query returns a fifth column, it holds the password; otherwise the
		// link gets null.
		boolean password = rs.getMetaData().getColumnCount() > 4;
		List list = new ArrayList();
		// The link name comes back unquoted and is wrapped in double quotes.
		while (rs.next())
			list.add(new DBLink("\"" + rs.getString(2) + "\"", schema.getName(), rs.getString(3), password ? rs.getString(5) : null, rs.getString(4)));
		rs.getStatement().close();
		makeSection("AbstractModeUser.dblinks", list, schema.getName());
	}

	protected void exportSynonyms(Schema schema) throws SQLException, IOException {
		ResultSet rs = query(exportQuery.getSqlSynonyms(), new String[] { schema.getParamName() });
		List list = new ArrayList();
		// The target is column 1, a dot, then column 2: 'A' and 'T' give 'A.T'.
		while (rs.next())
			list.add(new Synonym(rs.getString(3), rs.getString(4), rs.getString(1) + "." + rs.getString(2)));
		rs.getStatement().close();
		makeSection("AbstractModeUser.synonyms", list, schema.getName());
	}

	/**
	 * Adds the column comments of a query (object name, column name, comment) to the objects of
	 * the same name.
	 */
	protected void addColumnComments(String sql, List objects, Schema schema) throws SQLException {
		ResultSet rs = query(sql, new String[] { schema.getParamName() });
		// Each comment row is checked against every object by name. Rows for objects not in the
		// list are ignored, and a name that occurs twice gets the comment on both.
		while (rs.next())
			for (int i = 0; i < objects.size(); i++) {
				DbObject dbObject = (DbObject) objects.get(i);
				// The comment key is schema, object and column joined by dots: schema S, view V
				// and column C give 'S.V.C'.
				if (dbObject.getName().equals(rs.getString(1)))
					dbObject.addComment("COLUMN", schema.getName() + "." + dbObject.getName() + "." + rs.getString(2), rs.getString(3));
			}
		rs.getStatement().close();
	}

	protected void exportViews(Schema schema) throws SQLException, IOException {
		ResultSet rs = query(exportQuery.getSqlViews(), new String[] { schema.getParamName() });
		List list = new ArrayList();
		while (rs.next()) {
			View view = new View(rs.getString(1), schema.getName(), rs.getString(2));
			if (rs.getString(4) != null)
				view.addComment("TABLE", schema.getName() + "." + view.getName(), rs.getString(4));
			list.add(view);
		}
		rs.getStatement().close();
		// Column comments are attached only after all views are read, since they are matched
		// against the whole list.
		addColumnComments(exportQuery.getSqlViewColumnComments(), list, schema);
		makeSection("AbstractModeUser.views", list, schema.getName());
	}

	protected void exportMaterializedViewLogs(Schema schema) throws SQLException, IOException {
		if (exportQuery.getSqlMaterializedViewLogs() == null)
			return;
		ResultSet rs = query(exportQuery.getSqlMaterializedViewLogs(), new String[] { schema.getParamName() });
		List list = new ArrayList();
		while (rs.next())
			list.add(new MaterializedViewLog(rs.getString(1), schema.getName(), applyRemapTablespace(rs.getString(2)),
					"YES".equals(rs.getString(7)), "YES".equals(rs.getString(8)), "YES".equals(rs.getString(10)), "YES".equals(rs.getString(11))));
		rs.getStatement().close();
		// Log columns are added by matching column 1 to a log name; rows for other names are
		// dropped.
		rs = query(exportQuery.getSqlMaterializedViewLogColumns(), new String[] { schema.getParamName() });
		while (rs.next())
			for (int i = 0; i < list.size(); i++)
				if (((MaterializedViewLog) list.get(i)).getName().equals(rs.getString(1)))
					((MaterializedViewLog) list.get(i)).addColumn(rs.getString(2));
		rs.getStatement().close();
		makeSection("AbstractModeUser.mviewLogs", list, schema.getName());
	}

	protected void exportMaterializedViews(Schema schema) throws SQLException, IOException {
		if (exportQuery.getSqlMaterializedViews() == null)
			return;
		ResultSet rs = query(choose(dba, exportQuery.getSqlMaterializedViewsDBA(), exportQuery.getSqlMaterializedViews()),
				new String[] { schema.getParamName() });
		List list = new ArrayList();
		while (rs.next()) {
			String refresh = "REFRESH " + rs.getString(3) + " ON " + rs.getString(4);
			// A non-null column 7 adds a schedule, starting at column 14 when the query has more
			// than 13 columns and at SYSDATE otherwise. For example columns 3, 4 and 7 as X, Y and
			// Z with 13 columns give 'REFRESH X ON Y START WITH SYSDATE NEXT Z'.
			if (rs.getString(7) != null)
				refresh += " START WITH " + (rs.getMetaData().getColumnCount() > 13 ? rs.getString(14) : "SYSDATE") + " NEXT " + rs.getString(7);
			if ("Y".equals(rs.getString(5)))
				refresh += " ENABLE QUERY REWRITE";
			MaterializedView mview = new MaterializedView(rs.getString(1), schema.getName(), rs.getString(6), rs.getString(2), refresh);
			if (rs.getString(9) != null)
				mview.addComment("MATERIALIZED VIEW", schema.getName() + "." + mview.getName(), rs.getString(9));
			list.add(mview);
		}
		rs.getStatement().close();
		addColumnComments(exportQuery.getSqlMViewColumnComments(), list, schema);
		makeSection("AbstractModeUser.mviews", list, schema.getName());
	}

	protected void exportLibraries(Schema schema) throws SQLException, IOException {
		ResultSet rs = query(exportQuery.getSqlLibraries(), new String[] { schema.getParamName() });
		List list = new ArrayList();
		while (rs.next())
			list.add(new Library(rs.getString(1), schema.getName(), rs.getString(2)));
		rs.getStatement().close();
		makeSection("AbstractModeUser.libraries", list, schema.getName());
	}

	protected void exportRefConstraints(Schema[] schemas) throws SQLException, IOException {
		// The list spans every schema exported so far, so these constraints are written after the
		// tables of all schemas.
		if (entities.size() > 0)
			exportTableRefConsts((Entity[]) entities.toArray(new Entity[0]));
	}

	/**
	 * Joins a query given in three pieces around two lists of the users, each a ? per user; the
	 * first piece may hold the list too, in {0}. Every ? takes the users in turn.
	 */
	protected ResultSet queryPieces(String sql01, String sql02, String sql03, Schema[] schemas) throws SQLException {
		// With two schemas the list is '?, ?'.
		StringBuffer list = new StringBuffer();
		for (int i = 0; i < schemas.length; i++)
			list.append(i > 0 ? ", ?" : "?");
		// The list fills {0} of the first piece and also goes between the pieces. Every ? of the
		// result, those of {0} included, takes the names in turn, so the pieces must hold no other
		// ?. With schemas A and B and {0} used, the six ? take A, B, A, B, A, B.
		String sql = fill(sql01, new Object[] { list }) + list + sql02 + list + sql03;
		String[] binds = new String[sql.split("\\?", -1).length - 1];
		// The modulus needs at least one schema; exportSchemas returns early when there are none.
		for (int i = 0; i < binds.length; i++)
			binds[i] = schemas[i % schemas.length].getParamName();
		return query(sql, binds);
	}

	/**
	 * Packages, bodies, functions, procedures and triggers in dependency order, the source rows of
	 * one object joined into one text.
	 */
	protected void exportPSMs(Schema[] schemas) throws SQLException, IOException {
		ResultSet rs = queryPieces(exportQuery.getSqlPSM01(), exportQuery.getSqlPSM02(), exportQuery.getSqlPSM03(), schemas);
		List list = new ArrayList();
		PSM psm = null;
		while (rs.next()) {
			// Rows of one object must arrive together. A new PSM starts whenever type (column 1),
			// name (2) or owner (3) differs from the current one, so an object whose rows were
			// split apart would become two PSMs.
			if (psm == null || !isSamePSMFunction(psm.getType(), psm.getParamName(), psm.getSchemaName(), rs.getString(1), rs.getString(2), rs.getString(3))) {
				psm = new PSM(rs.getString(2), rs.getString(3), "", rs.getString(1), 1);
				psm.setWrappingFlag(false);
				psm.setIvdOwner(false);
				psm.setRemoveSchema(true);
				list.add(psm);
			}
			// A null source row adds no text, but it still opens the PSM.
			if (rs.getString(4) != null)
				psm.appendText(rs.getString(4));
		}
		rs.getStatement().close();
		// No schema name is passed, since each PSM carries its own owner.
		makeSection("ModeUser6.2", list, null);
	}

	protected boolean isSamePSMFunction(String bufType, String bufName, String bufOwner, String type, String name, String owner) {
		// An exact, case-sensitive match on all three values.
		return bufType.equals(type) && bufName.equals(name) && bufOwner.equals(owner);
	}

	protected void exportObjPrivs(Schema[] schemas) throws SQLException, IOException {
		// In DBA mode all three pieces and the column privilege query switch together to their DBA
		// variants.
		ResultSet rs = dba
				? queryPieces(exportQuery.getSqlUserObjPrivs01DBA(), exportQuery.getSqlUserObjPrivs02DBA(), exportQuery.getSqlUserObjPrivs03DBA(), schemas)
				: queryPieces(exportQuery.getSqlUserObjPrivs01(), exportQuery.getSqlUserObjPrivs02(), exportQuery.getSqlUserObjPrivs03(), schemas);
		makeSection("AbstractModeUser.objPrivs", newGrants(rs, dba ? exportQuery.getSqlObjPrivColsDBA() : exportQuery.getSqlObjPrivCols()), null);
	}
}
