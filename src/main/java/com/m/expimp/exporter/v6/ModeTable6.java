/*
 * Reads partition and index metadata for one table from the data dictionary and fills Table and
 * Index objects, using query text from exportQuery over the inherited connection.
 * setTablePartition probes for the INTERVAL column, picks the matching per-table query and
 * attaches partitions with their subpartitions. exportTableIndex builds one Index per row, fills
 * columns through setIndexColumn and partitions through setIndexPartition, then passes the list to
 * exportInfo.makeObject. setIndexColumn walks one ordered result set across the whole array, so
 * the indexes must be in the query's index-name order.
 */
package com.m.expimp.exporter.v6;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.v5.ExportQuery5;
import com.m.expimp.exporter.v5.InfiniData;
import com.m.expimp.exporter.v5.ModeTable5;
import com.m.toolcom.IndexPartition;
import com.m.toolcom.Partition;
import com.m.toolcom.PhysAttr;
import com.m.toolcom.dbobject.Index;
import com.m.toolcom.dbobject.Schema;
import com.m.toolcom.dbobject.Table;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ModeTable6 extends ModeTable5 {
	
	public ModeTable6(AbstractExportInfo exportInfo, ConnManager exportConn,
			AbstractExportQuery exportQuery) {
		
		super(exportInfo, exportConn, exportQuery);
	}
	
	/**
	 * Marks the table as partitioned only when at least one row matched it.
	 */
	protected void setTablePartition(Table table) throws SQLException {
		boolean hasIntervalColumn = false;
		String sql = null;
		ResultSet rs = null;
		
		// Probe whether the dictionary view has an INTERVAL column
		if (exportQuery.getSqlCheckIntervalColumn() != null) {
			// The probe's result set is never read: only whether executeQuery throws matters, and
			// the finally block closes the statement in both cases.
			Statement stmt =  conn.createStatement();
			try {
				rs = stmt.executeQuery(exportQuery.getSqlCheckIntervalColumn());
				hasIntervalColumn = true;
			} catch (SQLException e) {
				hasIntervalColumn = false;
			} finally {
				stmt.close();
			}
		}
		
		if (hasIntervalColumn == true) {
			sql = exportQuery.getSqlTablePartitionTableWithInterval();
		} else {
			sql = exportQuery.getSqlTablePartitionTable();
		}

		
		PreparedStatement pstmt = conn.prepareStatement(sql);
		
		// The owner and the table name fill the two ? markers of the per-table query, in that
		// order.
		pstmt.setString(1, table.getParamSchema());
		pstmt.setString(2, table.getParamName());
		
		rs = pstmt.executeQuery();
		
		List partitions = new ArrayList();
		
		String tableName = table.getName();
		while(rs.next()) {
			String curName = rs.getString(1);
			String partName = rs.getString(2);
			String highValue = rs.getString(3);
			String tsName = rs.getString(5);
			int pctFree = rs.getInt(6);
			int iniTrans = rs.getInt(7);
			String partitioningType = rs.getString(8);
			
			String interval = null;
			if (hasIntervalColumn == true) {
				interval = rs.getString(9);
			}

			// Rows that sort before the table name are skipped. A row that sorts after it ends
			// this table's rows, so the cursor steps back one row and the loop stops.
			int comp = tableName.compareTo(curName);
			if(comp == 0) {
				List colList = getTablePartColumn(table);
				// iniTrans and pctFree are passed as strings (10 becomes "10"), and the tablespace
				// goes through remapping first.
				Partition partition = new Partition((String[]) colList.toArray(new String[0]), partitioningType, partName, highValue,
						"" + iniTrans, "" + pctFree, applyRemapTablespace(tsName), null, interval);
				
				partition.setSubPartition(setTableSubPartition(
						table.getParamSchema(), table.getParamName(), partName));
				partitions.add(partition);
			} else if (comp < 0){
				rs.previous();
				break;
			}
		}
		
		if(partitions.size() > 0) {
			table.setPartition((Partition[]) partitions.toArray(new Partition[0]));
			table.setIvdPartition(true);
		}
		
		pstmt.close();
	}
	
	protected void exportTableIndex(Table table, Schema schema)
			throws SQLException, IOException {
		
		// Returns at once when index export is turned off.
		if(! exportParam.isIndex()) {
			return;
		}
		
		// The appended filter adds a third ? for the table name after the two owner binds.
		StringBuffer sb = new StringBuffer(exportQuery.getSqlIndexes());
		sb.append("   and a.table_name = ?");
		sb.append("  order by a.index_name ");
		PreparedStatement pstmt = conn.prepareStatement(sb.toString());
		
		pstmt.setString(1, table.getParamSchema());
		pstmt.setString(2, table.getParamSchema());
		pstmt.setString(3, table.getParamName());
		ResultSet rs = pstmt.executeQuery();
	
		String  tableSchema = table.getSchemaName();
		String  tableName = table.getName();
		List list = new ArrayList();
		while(rs.next()) {
			String indexName = rs.getString(3);
			String indexSchema = rs.getString(9);
			
			Index index = new Index(indexSchema, indexName, tableSchema, tableName, 1);
			index.setIvdTableOwner(false);
			index.setIvdOwner(false);
			index.setTsName(applyRemapTablespace(rs.getString(6)));
			index.setIvdTablespace(true);
			String indexUniqueString = rs.getString(2);
			
			String indexTypeString = rs.getString(11);
			// UNIQUE sets type 2 first, and the R-TREE, XML and BITMAP checks can overwrite it. A
			// unique bitmap index therefore ends as 4, while a unique NORMAL/REV index stays 2 and
			// is flagged reverse.
			if(indexUniqueString.equals("UNIQUE")) {
				index.setIndexType(2);
			}
			
			if(indexTypeString.startsWith("R-TREE")) {
				index.setIndexType(5);
			} else if(indexTypeString.startsWith("XML")) {
				index.setIndexType(6);
			}
			else if(indexTypeString.endsWith("BITMAP")) {
				index.setIndexType(4);
			}
			index.setIvdIndexType(true);
			
			if(indexTypeString.toUpperCase().endsWith("/REV")) {
				index.setIsReverse(true);
				index.setIvdReverse(true);
			}
	
			index.setIvdParallel(true);
			// Parsed again for every row. A value of -1 disables parallelism, any other value such
			// as 4 becomes the degree, and a missing or non-numeric value throws
			// NumberFormatException.
			int indexParallelCnt = Integer.parseInt(exportParam.getValue("INDEX_PARALLEL_CNT"));
			
			if (-1 == indexParallelCnt) {
				index.setIsParallel(false);
			} else {
				index.setIsParallel(true);
				index.setParalValue(indexParallelCnt);
			}
			
			if(rs.getString(7).equals("LOGGING")) {
				index.setIsLogging(true);
			}
			index.setIvdLogging(true);
			
			PhysAttr physAttr = new PhysAttr(1);
			physAttr.setPctFree(rs.getInt(4));
			physAttr.setIvdPctFree(true);
			physAttr.setIniTrans(rs.getInt(5));
			physAttr.setIvdIniTrans(true);
			index.setPhysAttr(physAttr);
			index.setIvdPhysAttr(true);
			
			// Index Partition
			if(rs.getString(10).equals("YES")) {
				index.setIvdPartitioned(true);
				
				int locality = 0;
				String localityStr = rs.getString(13);
				if("LOCAL".equals(localityStr)) {
					locality = 1;
				} else {
					if("GLOBAL".equals(localityStr)) {
						locality = 2;
					} else {
						throw new UnsupportedOperationException("Unsupported Locality : " + localityStr);
					}
				}
				
				int partitionType;
				String partitionTypeStr = rs.getString(14);
				if("HASH".equals(partitionTypeStr)) {
					partitionType = 3;
				} else {
					if("RANGE".equals(partitionTypeStr)) {
						partitionType = 1;
					} else {
						if("LIST".equals(partitionTypeStr)) {
							partitionType = 2;
						} else {
							partitionType = 4;
						}
					}
				}
				
				IndexPartition indexPartition = new IndexPartition(locality, partitionType);
				indexPartition.setRemoveDoubleQuotation(index.isRemoveDoubleQuotation());
				index.setIndexPartition(indexPartition);
			}
			list.add(index);
		}
		
		pstmt.close();
		
		if(list.size() > 0) {
			Index[] indexes = (Index[]) list.toArray(new Index[0]);
			
			List tableNameList = new ArrayList();
			tableNameList.add(table.getParamName());
			String tableNameCondition = getTableNameCondition(tableNameList);
			// The single table name becomes the {0} argument of the normal-index partition
			// condition.
			tableNameCondition = MessageFormat.format(exportQuery.getSqlNormalIndexPartitionsCondition(), tableNameCondition);
			
			setIndexColumn(indexes, schema);
			setIndexPartition(indexes, schema, tableNameCondition);
			
			String targetdb = exportParam.getValue("TARGETDB");
			// For a TID target with a v5-family query object, InfiniData's result replaces the
			// list that is handed to makeObject.
			if (targetdb != null && targetdb.equalsIgnoreCase("TID") && exportQuery instanceof ExportQuery5 ) {
				list = InfiniData.getGlobalIndexesInfoForTable(conn, (ExportQuery5)exportQuery,table.getParamName(), indexes, schema);
			}
			if(!exportFile.isStatistics()) {
				exportFile.trace(com.m.expimp.exporter.v5.Messages.getString("ModeTable5.0"), true);
			}
			exportInfo.makeObject(list, table.getSchemaName());
		}
	}
	

	protected void setIndexColumn(Index[] indexes, Schema schema) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// The result set is scroll-insensitive so rs.previous() can return the row that belongs to
		// the next index.
		pstmt = conn.prepareStatement(exportQuery.getSqlIndColUser(),ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		
		// All four binds take the schema name, which serves as both table owner and materialized
		// view owner in each branch.
		pstmt.setString(1, schema.getParamName());
		pstmt.setString(2, schema.getParamName());
		pstmt.setString(3, schema.getParamName());
		pstmt.setString(4, schema.getParamName());

		rs = pstmt.executeQuery();

		int indexCnt = indexes.length;
		for (int i = 0; i < indexCnt; i++) {
			Index index = indexes[i];
			String indexName = index.getName();
			
			List list = new ArrayList();
			
			// Rows are ordered by index name; a row past this index is left for the next one
			while (rs.next()) {
				String colName = rs.getString(1);
				String desc = rs.getString(2);
				String curName = rs.getString(3);
				String expression = rs.getString(4);

				// Names sorting before this index belong to other indexes and are skipped. An
				// equal name adds an entry in column-position order. A later name steps back and
				// moves on to the next index.
				int comp = indexName.compareTo(curName);

				if (comp == 0) {
					// A non-empty expression is used in place of the column. Otherwise the entry
					// is the quoted name plus its direction, for example "COL1" ASC.
					if (null != expression && expression.length() > 0) {
						list.add(expression);
					} else {
						list.add(colName + " " + desc);
					}
				} else if (comp < 0) {
					rs.previous();
					break;
				}
			}
			
			// An index with no matching rows gets an empty list that is still marked valid.
			index.setColList(list);
			index.setIvdColList(true);
		}
		
		pstmt.close();
	}
}
