/*
 * Exports single tables named in TABLE. Each found table gets its record, then its indexes,
 * constraints and object privileges, and the referential constraints among all found tables come
 * last. A name whose schema or table the server lacks is traced and skipped, so later steps only
 * see exported tables. Indexes are skipped unless INDEX=Y.
 */
package com.m.expimp.exporter;

import com.m.expimp.common.ConnManager;
import com.m.expimp.common.Entity;
import com.m.expimp.exporter.v5.ExportQuery5;
import com.m.expimp.exporter.v5.InfiniData;
import com.m.toolcom.dbobject.Index;
import com.m.toolcom.dbobject.Schema;
import com.m.toolcom.dbobject.Table;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TABLE=schema.table[,...]: each table with its indexes and constraints, then the referential
 * constraints among them.
 */
public abstract class AbstractModeTable extends AbstractMode {

	protected AbstractModeTable(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery) {
		super(exportInfo, exportConn, exportQuery);
	}

	public void start() throws Exception {
		String[] names = exportParam.getValue("TABLE").toUpperCase().split(",");
		List entities = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			String name = names[i].trim();
			int dot = name.indexOf('.');
			// Splits at the first dot: 'A.T1' gives schema A and table T1. 'T2' has no dot (-1),
			// so the whole name is the table and the schema comes from USERNAME. A leading dot
			// also falls back to USERNAME.
			Entity entity = new Entity(dot > 0 ? name.substring(0, dot) : exportParam.getValue("USERNAME").toUpperCase(), name.substring(dot + 1));
			Schema schema = getSchema(entity.getParamSchemaName());
			Table table = schema == null ? null : exportTable(entity, schema);
			if (table == null) {
				exportFile.trace(Messages.getString("AbstractModeTable.1") + name, true);
				continue;
			}
			exportTableIndex(table, schema);
			exportTableConsts(table);
			exportTableObjPrivs(table);
			entities.add(entity);
		}
		// Only tables that were actually exported take part, so the referential step is skipped
		// when none was found.
		if (entities.size() > 0)
			exportTableRefConsts((Entity[]) entities.toArray(new Entity[0]));
	}

	/**
	 * Exports the table, or returns null where the server has no such table.
	 */
	protected Table exportTable(Entity entity, Schema schema) throws SQLException, IOException {
		// The first placeholder takes a table name condition, which adds a second ?; the binds are
		// owner, then table name.
		ResultSet rs = query(fill(exportQuery.getSqlTables(), new Object[] { " and a.table_name = ? ", "" }),
				new String[] { entity.getParamSchemaName(), entity.getParamTableName() });
		// Only the first matching row is read.
		Table table = rs.next() ? newTable(rs, schema.getName()) : null;
		rs.getStatement().close();
		if (table == null)
			return null;
		setTableDetails(table);
		setTablePartition(table);
		// With TARGETDB=TID and ExportQuery5 queries, the table also gets its global info, and its
		// tablet columns once a tablet is set.
		if ("TID".equalsIgnoreCase(exportParam.getValue("TARGETDB")) && exportQuery instanceof ExportQuery5) {
			InfiniData.getGlobalTableInfo(conn, (ExportQuery5) exportQuery, table, schema);
			if (table.getTablet() != null)
				InfiniData.getSpecificTabletColumns(conn, (ExportQuery5) exportQuery, table, schema);
		}
		exportFile.trace(Messages.getString("AbstractModeTable.0") + table.getName(), true);
		exportInfo.makeObject(table, table.getSchemaName());
		return table;
	}

	/**
	 * The table's indexes. The version's index query binds the owner at each of its own ?.
	 */
	protected void exportTableIndex(Table table, Schema schema) throws SQLException, IOException {
		if (!exportParam.isIndex())
			return;
		String sql = exportQuery.getSqlIndexes();
		// The version's query has k ?, all taking the owner, and the appended clause adds two
		// more. For example k=2 gives a split length of 3 and an array of 4, with the owner in
		// slots 0 to 2 and the table name in slot 3.
		String[] binds = new String[sql.split("\\?", -1).length + 1];
		Arrays.fill(binds, table.getParamSchema());
		binds[binds.length - 1] = table.getParamName();
		ResultSet rs = query(sql + " and a.table_owner = ? and a.table_name = ? order by a.index_name", binds);
		List list = new ArrayList();
		while (rs.next())
			list.add(newIndex(rs));
		rs.getStatement().close();
		if (list.size() == 0)
			return;
		Index[] indexes = (Index[]) list.toArray(new Index[0]);
		for (int i = 0; i < indexes.length; i++)
			setIndexColumn(indexes[i]);
		List tableNames = new ArrayList();
		tableNames.add(table.getParamName());
		// The partition condition is built from a one-name list, so only this table's index
		// partitions are read.
		setIndexPartition(indexes, schema, MessageFormat.format(exportQuery.getSqlNormalIndexPartitionsCondition(), new Object[] { getTableNameCondition(tableNames) }));
		if ("TID".equalsIgnoreCase(exportParam.getValue("TARGETDB")) && exportQuery instanceof ExportQuery5)
			list = InfiniData.getGlobalIndexesInfoForTable(conn, (ExportQuery5) exportQuery, table.getParamName(), indexes, schema);
		exportFile.trace(Messages.getString("AbstractModeTable.2"), true);
		exportInfo.makeObject(list, table.getSchemaName());
	}

	/**
	 * The table's object privileges, with their column lists.
	 */
	protected void exportTableObjPrivs(Table table) throws SQLException, IOException {
		// The privilege query takes owner and table name twice, in this order.
		String[] binds = { table.getParamSchema(), table.getParamName(), table.getParamSchema(), table.getParamName() };
		List list = newGrants(query(exportQuery.getSqlTableObjPrivs(), binds), exportQuery.getSqlObjPrivCols());
		if (list.size() == 0)
			return;
		exportFile.trace(Messages.getString("AbstractModeTable.3"), true);
		exportInfo.makeObject(list, table.getSchemaName());
	}
}
