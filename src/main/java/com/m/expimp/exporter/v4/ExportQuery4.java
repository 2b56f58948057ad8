/*
 * Supplies the v4 SQL text, overriding the v3 getters. Each query reads the ALL_* data-dictionary
 * views and wraps identifiers in double quotes so they come back ready for quoted DDL.
 */
package com.m.expimp.exporter.v4;

import com.m.expimp.exporter.v3.ExportQuery3;

public class ExportQuery4 extends ExportQuery3
{
  /**
   * The {0} and {1} markers are not valid SQL and must be replaced before execution; they sit
   * between the owner join and the table-name join. The two empty literals keep char_used in the
   * eleventh position.
   */
  private static final String sqlTableColumns = " select '\"'||c.table_name||'\"',         '\"'||c.column_name||'\"',         c.data_type,         c.data_default,         c.data_length,         c.data_precision,         c.data_scale,         c.nullable,         '',         '',         c.char_used    from all_tab_columns c,         all_tables t   where t.owner = ?     and c.owner = t.owner     {0} {1}     and c.table_name = t.table_name   order by c.table_name, c.column_id ";

  /**
   * Only RANGE, LIST and HASH partitioned tables are returned, unordered, with the table's default
   * tablespace as a ninth column.
   */
  private static final String sqlTablePartitions = " select '\"'||b.table_name||'\"',         '\"'||b.partition_name||'\"',         b.bound,         b.partition_no,         '\"'||b.tablespace_name||'\"',         b.pct_free,         b.ini_trans, \t\t a.partitioning_type,         a.def_tablespace_name    from all_part_tables a,         all_tbl_partitions b   where a.owner = ?     and a.partitioning_type in ('RANGE', 'LIST', 'HASH')     and b.owner = a.owner     and b.table_name = a.table_name ";

  /**
   * The single-table variant binds owner and then table name, orders rows by partition_no, and has
   * no default tablespace column.
   */
  private static final String sqlTablePartitionTable = " select '\"'||b.table_name||'\"',         '\"'||b.partition_name||'\"',         b.bound,         b.partition_no,         '\"'||b.tablespace_name||'\"',         b.pct_free,         b.ini_trans, \t\t a.partitioning_type    from all_part_tables a,         all_tbl_partitions b   where a.owner = ?     and a.table_name = ?     and b.owner = a.owner     and b.table_name = a.table_name   order by a.table_name, b.partition_no ";

  /**
   * The join to ALL_TABLES keeps only LOBs that belong to tables of the bound owner; in_row comes
   * back unquoted.
   */
  private static final String sqlTableLobColprop = " select '\"'||a.table_name||'\"',         '\"'||a.column_name||'\"',         '\"'||a.segment_name||'\"',         '\"'||a.tablespace_name||'\"',         a.in_row    from ALL_LOBS a,         ALL_TABLES b   where a.owner = ?     and b.owner = a.owner     and b.table_name = a.table_name ";

  private static final String sqlTableColumnTable = " select '\"'||c.table_name||'\"',         '\"'||c.column_name||'\"',         c.data_type,         c.data_default,         c.data_length,         c.data_precision,         c.data_scale,         c.nullable,         '',         '',         c.char_used    from all_tab_columns c  where owner = ?     and table_name = ?   order by column_id ";

  /**
   * There is no owner bind here. The outer joins keep indexes that have no row in
   * all_part_indexes, giving a null default tablespace, and logging is turned into the LOGGING or
   * NOLOGGING keyword.
   */
  private static final String sqlIndexes = " select '\"'||a.table_name||'\"',         a.uniqueness,         '\"'||a.index_name||'\"',         a.pct_free,         a.ini_trans,         '\"'||a.tablespace_name||'\"',         decode(a.logging, 'YES','LOGGING', 'NOLOGGING'),         '\"'||a.table_owner||'\"',         '\"'||a.owner||'\"',         a.partitioned, index_type,         b.def_tablespace_name    from all_indexes a, all_part_indexes b  where (a.index_type in ('FUNCTION-BASED', 'FUNCTION-BASED/REV', 'NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV'))     and a.referential = 'NO'     and a.owner = b.owner (+)     and a.index_name = b.index_name (+)";

  /**
   * Binds run in this order: index owner, index name, table owner, table name. The outer join
   * leaves column_expression null for plain columns and fills it for function-based positions.
   */
  private static final String sqlIndColTable = " select '\"'||a.column_name||'\"',         a.descend,         '\"'||a.index_name||'\"', \t\t b.column_expression    from all_idx_columns a,\t\t all_idx_expressions b  where a.index_owner = ?    and a.index_name = ?    and a.table_owner = ?    and a.table_name = ? \tand a.column_position = b.column_position(+) \tand a.index_owner = b.index_owner(+)   and a.index_name = b.index_name(+)  order by a.column_position ";

  /**
   * The same index-type and referential filters as sqlIndexes are used, but with one owner bind.
   * Rows are ordered by index and then by column position, so each index's columns come in a
   * block.
   */
  private static final String sqlIndColUser = " select '\"'||b.column_name||'\"',         b.descend,         '\"'||b.index_name||'\"', \t\t c.column_expression    from all_indexes a, all_idx_columns b, all_idx_expressions c  where a.owner = ?     and (a.index_type in ('FUNCTION-BASED', 'FUNCTION-BASED/REV', 'NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV'))    and a.referential = 'NO'     and b.index_owner = a.owner     and b.index_name = a.index_name \t and b.column_position = c.column_position(+)\t and b.index_owner = c.index_owner(+)\t and b.index_name = c.index_name(+)  order by a.index_name , b.column_position";

  protected String getSqlTableColumns()
  {
    return sqlTableColumns;
  }

  protected String getSqlTableColumnTable()
  {
    return sqlTableColumnTable;
  }

  public String getSqlTablePartition()
  {
    return sqlTablePartitions;
  }

  public String getSqlTablePartitionTable() {
    return sqlTablePartitionTable;
  }

  public String getTableLobColProp() {
    return sqlTableLobColprop;
  }

  public String getSqlIndexes()
  {
    return sqlIndexes;
  }

  public String getSqlIndColTable()
  {
    return sqlIndColTable;
  }

  public String getSqlIndColUser()
  {
    return sqlIndColUser;
  }
}
