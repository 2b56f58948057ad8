/*
 * Holds the Oracle data-dictionary SQL used by the v6 exporter and returns each string through a
 * getter. Callers bind owner and table values to the ? markers before running a query. The two
 * source queries also have %s slots that must be filled first. The partition queries come in
 * pairs, with and without the INTERVAL column of ALL_PART_TABLES, and the probe query lets a
 * caller learn whether that column exists before choosing one of the pair. Both index queries
 * accept the same index types and skip tables that are non-prebuilt materialized views.
 */
package com.m.expimp.exporter.v6;

import com.m.expimp.exporter.v5sp1.ExportQuery5SP1;

public class ExportQuery6 extends ExportQuery5SP1 {

	/**
	 * Returns PL/SQL source lines as type, name, quoted owner, text and line, and both %s slots
	 * take the owner list. The CONNECT BY walk over ALL_DEPENDENCIES gives each object its deepest
	 * dependency level. The outer join to ALL_SOURCE keeps objects with no dependency row, and NVL
	 * gives them level 1. Lines sort by level, then by type rank (package 1, body 2, function 3,
	 * procedure 4, trigger 5, other 6), then owner, name and line, so each object's text is
	 * contiguous and in order. Names that are materialized view log triggers are excluded.
	 */
	private static final String sqlPSM01 = " select b.type, b.name, '\"'||b.owner||'\"', b.text,  b.line"
		+ "    from (select owner, name, type, max(lev) lev"
		+ "            from (select owner, name, type, level lev"
		+ "                    from (select owner, name, type, parent_obj_name, parent_obj_type, parent_obj_owner"
		+ "                            from all_dependencies"
		+ "                           where owner in ( %s "
		+ "                                )"
		+ "                             and type in ('FUNCTION', 'PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'TRIGGER'))"
		+ "              connect by prior name = parent_obj_name"
		+ "                     and prior type = parent_obj_type"
		+ "                     and prior owner = parent_obj_owner)"
		+ "          group by owner, name, type) a,"
		+ "         (select *"
		+ "            from all_source"
		+ "           where owner in ( %s  )) b"
		+ "   where NOT EXISTS ("
		+ "                          select 1"
		+ "                      from all_mview_logs c"
		+ "                          where c.log_owner = a.owner"
		+ "                      and b.name = log_trigger )"
		+ "     and b.owner = a.owner(+)"
		+ "     and b.name  = a.name(+)"
		+ "     and b.type  = a.type(+)"
		+ "   order by nvl(lev, 1),"
		+ "            decode(type, 'PACKAGE',1, 'PACKAGE BODY',2, 'FUNCTION',3, 'PROCEDURE',4, 'TRIGGER', 5, 6),"
		+ "            b.owner, name, line ";
	
	/**
	 * Binds only the owner and lists the partitions of every RANGE, LIST or HASH partitioned table
	 * of that owner. Columns 8 and 9 hold the partitioning type and the default tablespace. There
	 * is no ORDER BY, so the database decides the row order.
	 */
	private static final String sqlTablePartitions = " select '\"'||b.table_name||'\"',"
		+ "         '\"'||b.partition_name||'\"',"
		+ "         b.bound,"
		+ "         b.partition_no,"
		+ "         '\"'||b.tablespace_name||'\"',"
		+ "         b.pct_free,"
		+ "         b.ini_trans,"
		+ "         a.partitioning_type,"
		+ "         a.def_tablespace_name"
		+ "    from all_part_tables a,"
		+ "         all_tbl_partitions b"
		+ "   where a.owner = ?"
		+ "     and a.partitioning_type in ('RANGE', 'LIST', 'HASH')"
		+ "     and b.owner = a.owner"
		+ "     and b.table_name = a.table_name ";
	
	/**
	 * Returns the same rows as sqlTablePartitions with the table's INTERVAL value added as column
	 * 10. It only parses where ALL_PART_TABLES has that column.
	 */
	private static final String sqlTablePartitionsWithInterval = " select '\"'||b.table_name||'\"',"
		+ "         '\"'||b.partition_name||'\"',"
		+ "         b.bound,"
		+ "         b.partition_no,"
		+ "         '\"'||b.tablespace_name||'\"',"
		+ "         b.pct_free,"
		+ "         b.ini_trans,"
		+ "         a.partitioning_type,"
		+ "         a.def_tablespace_name,"
		+ "         a.interval"
		+ "    from all_part_tables a,"
		+ "         all_tbl_partitions b"
		+ "   where a.owner = ?"
		+ "     and a.partitioning_type in ('RANGE', 'LIST', 'HASH')"
		+ "     and b.owner = a.owner"
		+ "     and b.table_name = a.table_name ";
	
	/**
	 * Binds the owner, then the table name, and returns that table's partitions of any
	 * partitioning type in partition_no order. setTablePartition reads columns 1 to 3 and 5 to 8
	 * by position.
	 */
	private static final String sqlTablePartitionTable = " select '\"'||b.table_name||'\"',"
		+ "         '\"'||b.partition_name||'\"',"
		+ "         b.bound,"
		+ "         b.partition_no,"
		+ "         '\"'||b.tablespace_name||'\"',"
		+ "         b.pct_free,"
		+ "         b.ini_trans,"
		+ "         a.partitioning_type"
		+ "    from all_part_tables a,"
		+ "         all_tbl_partitions b"
		+ "   where a.owner = ?"
		+ "     and a.table_name = ?"
		+ "     and b.owner = a.owner"
		+ "     and b.table_name = a.table_name"
		+ "   order by a.table_name, b.partition_no ";
	
	/**
	 * Same as sqlTablePartitionTable with INTERVAL added as column 9, which setTablePartition
	 * reads only after the probe query succeeds.
	 */
	private static final String sqlTablePartitionTableWithInterval = " select '\"'||b.table_name||'\"',"
		+ "         '\"'||b.partition_name||'\"',"
		+ "         b.bound,"
		+ "         b.partition_no,"
		+ "         '\"'||b.tablespace_name||'\"',"
		+ "         b.pct_free,"
		+ "         b.ini_trans,"
		+ "         a.partitioning_type,"
		+ "         a.interval"
		+ "    from all_part_tables a,"
		+ "         all_tbl_partitions b"
		+ "   where a.owner = ?"
		+ "     and a.table_name = ?"
		+ "     and b.owner = a.owner"
		+ "     and b.table_name = a.table_name"
		+ "   order by a.table_name, b.partition_no ";
	
	/**
	 * Binds the table owner, then the materialized view owner. The outer join to ALL_PART_INDEXES
	 * keeps non-partitioned indexes, and their columns 12 to 14 are null. The text ends without
	 * ORDER BY so callers can append more AND conditions and their own ordering. exportTableIndex
	 * does this with a table-name filter.
	 */
	private static final String sqlIndexes = " select '\"'||a.table_name||'\"',"
		+ "         a.uniqueness,"
		+ "         '\"'||a.index_name||'\"',"
		+ "         a.pct_free,"
		+ "         a.ini_trans,"
		+ "         '\"'||a.tablespace_name||'\"',"
		+ "         decode(a.logging, 'YES','LOGGING', 'NOLOGGING'),"
		+ "         '\"'||a.table_owner||'\"',"
		+ "         '\"'||a.owner||'\"',"
		+ "         a.partitioned, index_type,"
		+ "         b.def_tablespace_name,"
		+ "         b.locality,"
		+ "         b.partitioning_type"
		+ "    from all_indexes a, all_part_indexes b"
		+ "  where (a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', "
		+ "         'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV', 'FUNCTION-BASED BITMAP', 'BITMAP'))"
		+ "     and a.referential = 'NO'"
		+ "     and a.owner = b.owner (+)"
		+ "     and a.index_name = b.index_name (+)"
		+ "   and a.table_owner = ?"
		+ "   and a.table_name NOT IN ("
		+ "           select mview_name"
		+ "           from all_mviews"
		+ "           where owner = ?"
		+ "           and build_mode != 'PREBUILT' ) ";
	
	/**
	 * Takes four binds, table owner then materialized view owner, once for each UNION ALL branch.
	 * The first branch keeps every index column with its expression, if any. The second keeps
	 * every expression with its column, if any. Rows are ordered by quoted index name and column
	 * position, and setIndexColumn relies on that order when it walks one result set across many
	 * indexes.
	 */
	private static final String sqlIndColUser = "SELECT " +
			"  '\"'||b.column_name||'\"', " +
			"  b.descend, " +
			"  '\"'||b.index_name||'\"' as index_name, " +
			"  c.column_expression, " +
			"  b.column_position as column_position " +
			" FROM all_indexes a, all_idx_columns b, all_idx_expressions c " +
			" WHERE a.table_owner = ? and a.index_type in ('FUNCTION-BASED NORMAL', " +
			"'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', " +
			" 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV', 'FUNCTION-BASED BITMAP', 'BITMAP') " +
			"and a.referential = 'NO' " +
			"and b.index_owner = a.owner " +
			"and b.index_name = a.index_name " +
			"and b.column_position = c.column_position(+) " +
			"and b.index_owner = c.index_owner(+) " +
			"and b.index_name = c.index_name(+) " +
			"and a.table_name NOT IN (SELECT mview_name FROM all_mviews WHERE owner = ? AND build_mode != 'PREBUILT') " +
			" union all " +
			"select " +
			" '\"'||b.column_name||'\"', " +
			" b.descend, " +
			" '\"'||c.index_name||'\"' as index_name, " +
			" c.column_expression, " +
			" c.column_position as column_position " +
			" FROM all_indexes a, all_idx_columns b, all_idx_expressions c " +
			" WHERE a.table_owner = ? and a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', " +
			"'NORMAL', 'NORMAL/REV',  'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV', 'FUNCTION-BASED BITMAP', 'BITMAP') " +
			"and a.referential = 'NO' " +
			"and c.index_owner = a.owner " +
			"and c.index_name = a.index_name " +
			"and c.column_position = b.column_position(+) " +
			"and c.index_owner = b.index_owner(+) " +
			"and c.index_name = b.index_name(+) " +
			"and a.table_name NOT IN (SELECT mview_name FROM all_mviews WHERE owner = ? AND build_mode != 'PREBUILT') " +
			" order by index_name , column_position";
	
	/**
	 * Has the same shape as sqlPSM01 but is limited to TYPE objects and has no type ranking. Types
	 * come out by dependency level, then owner, name and line.
	 */
	private static final String sqlTypes = " select b.type, b.name, '\"'||b.owner||'\"', b.text,  b.line"
		+ "    from (select owner, name, type, max(lev) lev"
		+ "            from (select owner, name, type, level lev"
		+ "                    from (select owner, name, type, parent_obj_name, parent_obj_type, parent_obj_owner"
		+ "                            from all_dependencies"
		+ "                           where owner in ( %s "
		+ "                                )"
		+ "                             and type in ('TYPE'))"
		+ "              connect by prior name = parent_obj_name"
		+ "                     and prior type = parent_obj_type"
		+ "                     and prior owner = parent_obj_owner)"
		+ "          group by owner, name, type) a,"
		+ "         (select *"
		+ "            from all_source"
		+ "           where owner in ( %s  )) b"
		+ "   where NOT EXISTS ("
		+ "                          select 1"
		+ "                      from all_mview_logs c"
		+ "                          where c.log_owner = a.owner"
		+ "                      and b.name = log_trigger )"
		+ "     and b.owner = a.owner(+)"
		+ "     and b.name  = a.name(+)"
		+ "     and b.type  = a.type(+)"
		+ "   order by nvl(lev, 1),"
		+ "            b.owner, name, line ";
	
	public String getSqlPSM01() {
		return sqlPSM01;
	}
	
	/**
	 * Returns the owner-wide partition query, which, unlike the per-table one, has no ORDER BY.
	 */
	public String getSqlTablePartition() {
		return sqlTablePartitions;
	}
	
	public String getSqlTablePartitionTable() {
		return sqlTablePartitionTable;
	}
	
	public String getSqlIndexes() {
		return sqlIndexes;
	}
	
	public String getSqlIndColUser() {
		return sqlIndColUser;
	}
	
	/**
	 * ModeTable6 uses this as a probe: if running it throws SQLException, it treats
	 * ALL_PART_TABLES as having no INTERVAL column.
	 */
	private static final String sqlCheckIntervalColumn = "SELECT COUNT(INTERVAL) FROM ALL_PART_TABLES";
	
	public String getSqlCheckIntervalColumn() {
		return sqlCheckIntervalColumn;
	}
	
	public String getSqlTablePartitionsWithInterval() {
		return sqlTablePartitionsWithInterval;
	}
	
	public String getSqlTablePartitionTableWithInterval() {
		return sqlTablePartitionTableWithInterval;
	}
	
	public String getSqlTypes() {
		return sqlTypes;
	}
}
