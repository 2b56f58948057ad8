/*
 * Exports types, stored PSMs and indexes for a schema-level export, and fills in table partitions,
 * by reading dictionary rows through the queries of exportQuery on the inherited conn and handing
 * the built objects to exportInfo.makeObject. Types and PSMs are rebuilt by joining consecutive
 * source-fragment rows that share type, name and owner. Table partitions and index columns are
 * matched to the passed arrays by walking one name-ordered, scrollable result set in step with the
 * array, so the array must follow the same name order. exportNormalIndexes builds the Index
 * objects first, then fills their columns and partitions before making the objects.
 */
package com.m.expimp.exporter.v6;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.v5.ExportQuery5;
import com.m.expimp.exporter.v5.InfiniData;
import com.m.expimp.exporter.v5sp1.ModeUser5SP1;
import com.m.msl.logger.MLogger;
import com.m.toolcom.IndexPartition;
import com.m.toolcom.Partition;
import com.m.toolcom.PhysAttr;
import com.m.toolcom.dbobject.Index;
import com.m.toolcom.dbobject.PSM;
import com.m.toolcom.dbobject.Schema;
import com.m.toolcom.dbobject.Table;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ModeUser6 extends ModeUser5SP1 {

	/**
	 * Constructor for ModeUser6.
	 * 
	 * @param exportInfo
	 * @param exportConn
	 * @param exportQuery
	 */
	public ModeUser6(AbstractExportInfo exportInfo, ConnManager exportConn,
			AbstractExportQuery exportQuery) {
		super(exportInfo, exportConn, exportQuery);
	}

	/**
	 * The quoted, comma-separated schema list is put into the query text in place of "%s", e.g.
	 * schemas A and B give 'A','B'; the TYPE rows that come back are joined into one PSM per type.
	 */
	protected void exportTypes(Schema[] schemas) throws SQLException,
			IOException {
		MLogger.DEBUG(schemas.toString());
		StringBuffer sb = new StringBuffer();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		for (int i = 0; i < schemas.length; i++) {
			if (i > 0)
				sb.append(",");
			sb.append("'");
			sb.append(schemas[i].getParamName());
			sb.append("'");
		}

		pstmt = conn.prepareStatement(exportQuery.getSqlTypes().replace(
				"%s", sb.toString()));
		rs = pstmt.executeQuery();

		List typeList = new ArrayList();
		StringBuffer text = new StringBuffer("");
		String bufOwner = null;
		String bufType = null;
		String bufName = null;

		// The outer join brings every source row of the owners: only the rows of types are kept.
		boolean found;
		// Skips rows until the first TYPE row; if none exists, found is false, bufType stays null
		// and no PSM is made.
		while ((found = rs.next()) && !"TYPE".equals(rs.getString(1)))
			;
		if (found) {
			bufType = rs.getString(1);
			bufName = rs.getString(2);
			bufOwner = rs.getString(3);
			String sourceFragmentText = rs.getString(4);
			if (sourceFragmentText != null) {
				text.append(sourceFragmentText);
			}
		}

		// consecutive rows of the same type are fragments of one source text
		while (rs.next()) {

			String type = rs.getString(1);
			String name = rs.getString(2);
			String owner = rs.getString(3);
			// Non-TYPE rows are skipped without touching the buffered key, so TYPE fragments split
			// by other rows still join when their key matches.
			if (!"TYPE".equals(type))
				continue;

			// Type, name and owner are compared, so rows must be ordered by owner and name.
			if (isSamePSMFunction(bufType, bufName, bufOwner, type, name, owner)) {
				String sourceFragmentText = rs.getString(4);
				if (sourceFragmentText != null) {
					text.append(sourceFragmentText);
				}
			} else {
				// On a key change the buffered text is flushed as a PSM for the previous key, and
				// the current row's fragment starts a new buffer.
				PSM psm = new PSM(bufName, bufOwner, text.toString(), bufType,
						1);
				typeList.add(psm);
				text = new StringBuffer("");
				String sourceFragmentText = rs.getString(4);
				if (sourceFragmentText != null) {
					text.append(sourceFragmentText);
				}

			}
			bufType = type;
			bufName = name;
			bufOwner = owner;
		}

		// Flushes the last group; bufType is non-null only when at least one TYPE row was read.
		if (bufType != null) {
			PSM psm = new PSM(bufName, bufOwner, text.toString(), bufType,
					1);
			typeList.add(psm);
		}
		pstmt.close();

		// With no types found, nothing is logged, printed or written to the script.
		if (typeList.size() > 0) {
			if (MLogger.isInfoEnabled())
				MLogger.INFO(Messages.getString("ModeUser6.3"));

			System.out.println(Messages.getString("ModeUser6.3"));

			if (exportParam.isScript()) {
				exportFile.printToScript("-- "
						+ Messages.getString("ModeUser6.3") + "\n", true);
			}

			exportInfo.makeObject(typeList, null);
		}
	}

	/**
	 * Sets the partitions of the given tables, including the interval when
	 * the dictionary provides it.
	 * 
	 * @param tables
	 * @param schema
	 */
	protected void setTablePartition(Table[] tables, Schema schema)
			throws SQLException {
		boolean hasIntervalColumn = false;
		StringBuffer sb = null;
		ResultSet rs = null;

		// The probe query is run only to see whether it succeeds; any SQLException means the
		// interval column is not available, and the plain partition query is used instead.
		if (exportQuery.getSqlCheckIntervalColumn() != null) {
			Statement stmt = conn.createStatement();
			try {
				rs = stmt.executeQuery(exportQuery.getSqlCheckIntervalColumn());
				hasIntervalColumn = true;
			} catch (SQLException e) {
				hasIntervalColumn = false;
			} finally {
				stmt.close();
			}
		}

		if (hasIntervalColumn)
			sb = new StringBuffer(exportQuery
					.getSqlTablePartitionsWithInterval());
		else
			sb = new StringBuffer(exportQuery.getSqlTablePartition());

		// Sorting by table name and then partition number lets the loop below walk the tables and
		// the rows together.
		sb.append(" order by a.table_name, b.partition_no ");

		// A scroll-insensitive cursor is needed because rs.previous() pushes back the first row of
		// a later table.
		PreparedStatement pstmt = conn.prepareStatement(sb.toString(),
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		pstmt.setString(1, schema.getParamName());

		rs = pstmt.executeQuery();

		Table table = null;
		int tableCnt = tables.length;

		// Merge walk: rows whose name matches become partitions, rows for a smaller name are
		// skipped, and the first row for a larger name is pushed back. Example: tables [A, C] and
		// rows A, A, B, C give A two partitions, skip B, and give C one.
		for (int i = 0; i < tableCnt; i++) {
			table = tables[i];

			String tableName = table.getName();

			List partitions = new ArrayList();
			while (rs.next()) {
				String curName = rs.getString(1); // table_name
				String partName = rs.getString(2); // partition_name
				String highValue = rs.getString(3); // high_value
				String tsName = rs.getString(5); // tablespace_name
				int pctFree = rs.getInt(6); // pct_free
				int iniTrans = rs.getInt(7); // ini_trans
				String partitioningType = rs.getString(8); // partitioning_type	
				String subpartitioningType = rs.getString(9); // subpartitioning_type
				
				String interval = null;
				// Column 10 exists only in the interval query, so it is read only in that case.
				if (true == hasIntervalColumn) {
					interval = rs.getString(10);	// interval 
				}

				int comp = tableName.compareTo(curName);

				if (comp == 0) {
					// The partition column list is fetched again for each matching row.
					List colList = getTablePartColumn(table, schema);

					Partition partition = new Partition((String[]) colList
							.toArray(new String[0]),
							partitioningType, partName,
							highValue, iniTrans + "", pctFree + "",
							applyRemapTablespace(tsName), null,
							interval);

					// Subpartitions are looked up separately for each partition by schema, table
					// and partition name.
					partition.setSubPartition(setTableSubPartition(schema
							.getParamName(), tableName, partName));

					partitions.add(partition);

				} else if (comp < 0) {
					// row belongs to a later table
					rs.previous();
					break;
				}
			}

			// A table with no matching rows gets no partitions, and its partition flag stays
			// unset.
			if (partitions.size() > 0) {
				table.setPartition((Partition[]) partitions
						.toArray(new Partition[0]));
				table.setIvdPartition(true);
			}
		}
		pstmt.close();
	}

	/**
	 * Groups the rows of the PSM query like exportTypes but does not filter by type; each PSM is
	 * marked unwrapped, with the owner not valid and the schema removed.
	 */
	protected void exportPSMs(Schema[] schemas) throws SQLException,
			IOException {
		MLogger.DEBUG(schemas.toString());
		StringBuffer sb = new StringBuffer();
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		for (int i = 0; i < schemas.length; i++) {
			if (i > 0)
				sb.append(",");
			sb.append("'");
			sb.append(schemas[i].getParamName());
			sb.append("'");
		}

		// query
		pstmt = conn.prepareStatement(exportQuery.getSqlPSM01().replace(
				"%s", sb.toString()));
		rs = pstmt.executeQuery();

		List psmList = new ArrayList();
		StringBuffer text = new StringBuffer("");

		// An empty result exports nothing and prints no message; the statement is still closed
		// below.
		if (rs.next()) {
			String bufType = rs.getString(1);
			String bufName = rs.getString(2);
			String bufOwner = rs.getString(3);

			String firstFragmentText = rs.getString(4);

			if (firstFragmentText != null)
				text.append(firstFragmentText);

			// consecutive rows of the same PSM are fragments of one source text
			while (rs.next()) {
				String type = rs.getString(1);
				String name = rs.getString(2);
				String owner = rs.getString(3);

				// As in exportTypes, grouping goes through isSamePSMFunction, which also compares
				// the owner.
				if (isSamePSMFunction(bufType, bufName, bufOwner, type, name,
						owner)) {
					String sourceFragmentText = rs.getString(4);
					if (sourceFragmentText != null)
						text.append(sourceFragmentText);
				} else {
					PSM psm = new PSM(bufName, bufOwner, text.toString(),
							bufType, 1);
					psm.setWrappingFlag(false);
					psm.setIvdOwner(false);
					psm.setRemoveSchema(true);
					psmList.add(psm);

					text = new StringBuffer("");
					String sourceFragmentText = rs.getString(4);
					if (sourceFragmentText != null)
						text.append(sourceFragmentText);
				}

				bufType = type;
				bufName = name;
				bufOwner = owner;

			}
			// The last buffered group is flushed after the loop, since the loop only flushes when
			// a key changes.
			PSM psm = new PSM(bufName, bufOwner, text.toString(), bufType,
					1);
			psm.setWrappingFlag(false);
			psm.setIvdOwner(false);
			psm.setRemoveSchema(true);
			psmList.add(psm);

			if (psmList.size() > 0) {
				if (MLogger.isInfoEnabled())
					MLogger.INFO(Messages.getString("ModeUser6.2"));

				System.out.println(Messages.getString("ModeUser6.2"));

				if (exportParam.isScript()) {
					exportFile.printToScript("-- "
							+ Messages.getString("ModeUser6.2"), true);
				}

				exportInfo.makeObject(psmList, null);
			}
		}
		pstmt.close();
	}

	/**
	 * Exports the indexes of the given schema.
	 * 
	 * @param schema
	 */
	protected void exportNormalIndexes(Schema schema) throws SQLException,
			IOException {
		// The whole index export is skipped when the index parameter is off.
		if (exportParam.isIndex() == false)
			return;

		StringBuffer sb = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		sb = new StringBuffer(exportQuery.getSqlIndexes());
		// Ordering by index_name gives the array its order, which the merge walk in setIndexColumn
		// depends on.
		sb.append(" order by a.index_name ");

		pstmt = conn.prepareStatement(sb.toString());
		// The query has two placeholders, and both take the same schema parameter name.
		pstmt.setString(1, schema.getParamName());
		pstmt.setString(2, schema.getParamName());

		rs = pstmt.executeQuery();

		List list = new ArrayList();
		String indexSchema = schema.getName();

		while (rs.next()) {
			String indexName = rs.getString(3);
			String tableName = rs.getString(1);
			String tableSchema = rs.getString(8);
			String defaultTsName = rs.getString(6);

			// in case of domain index tablespace_name = ""
			if (defaultTsName.equals("\"\"")) {
				defaultTsName = rs.getString(12);
			}

			Index index = new Index(indexSchema, indexName, tableSchema,
					tableName, 1);

			index.setIvdTableOwner(false);
			index.setIvdOwner(false);
			index.setTsName(applyRemapTablespace(defaultTsName));
			index.setIvdTablespace(true);

			String indexUniqueString = rs.getString(2);
			String indexTypeString = rs.getString(11);

			// UNIQUE sets type 2, but the checks below can overwrite it with 5, 6 or 4, so a
			// unique index with a type ending in BITMAP ends up as 4.
			if (indexUniqueString.equals("UNIQUE"))
				index.setIndexType(2);

			if (indexTypeString.toUpperCase().startsWith("R-TREE"))
				index.setIndexType(5);
			else if (indexTypeString.toUpperCase().startsWith("XML"))
				index.setIndexType(6);
			else if (indexTypeString.toUpperCase().endsWith("BITMAP"))
				index.setIndexType(4);
			index.setIvdIndexType(true);

			// reverse key indexes have an index type ending in "/REV"
			if (indexTypeString.toUpperCase().endsWith("/REV")) {
				index.setIsReverse(true);
				index.setIvdReverse(true);
			}
			index.setIvdParallel(true);
			// INDEX_PARALLEL_CNT is parsed again for each row; a non-numeric value throws
			// NumberFormatException and stops the export.
			int indexParallelCnt = 
				Integer.parseInt(exportParam.getValue("INDEX_PARALLEL_CNT"));

			if (-1 == indexParallelCnt) {
				// -1 turns parallel off
				index.setIsParallel(false);
			} else {
				index.setIsParallel(true);
				index.setParalValue(indexParallelCnt);
			}

			// Any value other than LOGGING leaves logging off, but the flag is still marked valid.
			if (rs.getString(7).equals("LOGGING"))
				index.setIsLogging(true);

			index.setIvdLogging(true);

			PhysAttr physAttr = new PhysAttr(1);
			physAttr.setPctFree(rs.getInt(4));
			physAttr.setIvdPctFree(true);
			physAttr.setIniTrans(rs.getInt(5));
			physAttr.setIvdIniTrans(true);
			index.setPhysAttr(physAttr);
			index.setIvdPhysAttr(true);
			
			// For a partitioned index, LOCAL maps to 1 and GLOBAL to 2; any other locality aborts
			// the export with UnsupportedOperationException.
			if (rs.getString(10).equals("YES")){
				index.setIvdPartitioned(true);
				String localityStr  = rs.getString(13);
				int partitionLocality = 0;
				if("LOCAL".equals(localityStr)){
					partitionLocality = 1;
				} else if("GLOBAL".equals(localityStr)){
					partitionLocality = 2;
				} else {
					throw new UnsupportedOperationException("Unsupported Locality : " + localityStr);
				}
				
				String partitionTypeStr = rs.getString(14);
				int partitionType;
				// HASH maps to 3, RANGE to 1 and LIST to 2; every other partitioning type falls
				// back to 4.
				if("HASH".equals(partitionTypeStr)){
					partitionType = 3;	
				} else if("RANGE".equals(partitionTypeStr)){
					partitionType = 1;	
				} else if ("LIST".equals(partitionTypeStr)){
					partitionType = 2;	
				} else {
					partitionType = 4;	
				}
				IndexPartition indexPartition = new IndexPartition(partitionLocality, partitionType);
				indexPartition.setRemoveDoubleQuotation(index.isRemoveDoubleQuotation());
				index.setIndexPartition(indexPartition);
			} 
			
			list.add(index);
		}

		pstmt.close();
		Index[] indexes = (Index[]) list.toArray(new Index[0]);

		// Columns, partitions and objects are handled only when at least one index was read.
		if (indexes.length > 0) {
			exportFile.trace(Messages.getString("ModeUser6.1"), true);
			setIndexColumn(indexes, schema);

			// Index Partitioning
			setIndexPartition(indexes, schema);

			String targetdb = exportParam.getValue("TARGETDB");

			// For TARGETDB TID, compared ignoring case, with an ExportQuery5, the list is replaced
			// by the InfiniData result, and that list is what makeObject receives.
			if (targetdb != null && targetdb.equalsIgnoreCase("TID")
					&& exportQuery instanceof ExportQuery5) {
				list = InfiniData.getGlobalIndexesInfo(conn,
						(ExportQuery5) exportQuery, indexes, schema);
				indexes = (Index[]) list.toArray(new Index[0]);

			}

			exportInfo.makeObject(list, schema.getName());
		}
	}

	/**
	 * Sets the column list of the given indexes.
	 * 
	 * @param indexes
	 * @param schema
	 */
	protected void setIndexColumn(Index[] indexes, Schema schema)
			throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// All four placeholders take the schema parameter name; the cursor is scrollable so
		// rs.previous() can push back a row.
		pstmt = conn.prepareStatement(exportQuery.getSqlIndColUser(),
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		pstmt.setString(1, schema.getParamName());
		pstmt.setString(2, schema.getParamName());
		pstmt.setString(3, schema.getParamName());
		pstmt.setString(4, schema.getParamName());

		rs = pstmt.executeQuery();

		int indexCnt = indexes.length;
		// Uses the same merge walk as setTablePartition, so the rows must arrive in index-name
		// order that matches the array.
		for (int i = 0; i < indexCnt; i++) {
			Index index = indexes[i];
			String indexName = index.getName();

			List list = new ArrayList();

			while (rs.next()) {
				String colName = rs.getString(1); // column_name
				String desc = rs.getString(2); // descend
				String curName = rs.getString(3); // index_name
				String expression = rs.getString(4); // expression

				int comp = indexName.compareTo(curName);

				if (comp == 0) {
					// A non-empty expression is used as-is; otherwise the entry is the column name
					// plus the descend value, e.g. "ID DESC".
					if (null != expression && 0 < expression.length())
						list.add(expression);
					else
						list.add(colName + " " + desc);
				} else if (comp < 0) {
					// row belongs to a later index
					rs.previous();
					break;
				}
			}
			// An index with no matching rows gets an empty list, which is still marked valid.
			index.setColList(list);
			index.setIvdColList(true);
		}
		pstmt.close();
	}
}
