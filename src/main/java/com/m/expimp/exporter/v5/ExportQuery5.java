/*
 * Holds the SQL text the exporter runs against version 5 data dictionaries: one static final
 * string per query, and a getter that returns it unchanged. The only exception is
 * getSqlMViewColumnComments, which builds its text inline on each call. Most queries bind the
 * schema owner as a positional ? parameter, and several bind it twice because a subquery filters
 * by owner again. Some carry {0}, {1} or {2} slots that the caller must fill before running them.
 * Most identifiers come back already wrapped in double quotes by the SQL itself, and several query
 * pairs split objects between materialized views and ordinary tables.
 */
package com.m.expimp.exporter.v5;

import com.m.expimp.exporter.v4sp1.ExportQuery4SP1;

/**
 * Holds the queries used to dump the objects from version 5 databases.
 */

public class ExportQuery5 extends ExportQuery4SP1 {

	/**
	 * Lists only tablespaces whose contents are PERMANENT. The (+) outer join keeps tablespaces
	 * that have no row in v$encrypted_tablespaces; for those, encryptedts and encryptionalg come
	 * back null instead of the row being dropped.
	 */
	private final static String sqlTablespace =
		" select '\"'||tablespace_name||'\"', " +
		"        ts_id, " +
		"        block_size, " +
		"        next_extent, " +
		"        status, " +
		"        logging, " +
		"        force_logging, " +
		"        allocation_type, "
		+"        encryptedts, "
		+"        encryptionalg "
		+"   from dba_tablespaces t, sys.v$encrypted_tablespaces e "
		+" where contents = 'PERMANENT' "
		+"    and t.ts_id = e.ts#(+) ";

	/**
	 * Binds the owner once and leaves {0} {1} to be filled before execution. For a partitioned
	 * table the TABLESPACE column comes from ALL_PART_TABLES.def_tablespace_name through the left
	 * outer join; otherwise it comes from the table itself. PROPERTY maps duration TRANSACTION to
	 * 1, SESSION to 2 and anything else, including null, to 0. Only comment rows of table_type
	 * TABLE are joined, so a table without an ALL_TAB_COMMENTS row is not returned.
	 */
	private final static String sqlTables =
		" select '\"'||a.table_name||'\"', " +
		"        CASE WHEN PARTITIONED = 'YES' THEN " +
		"        '\"'||c.def_tablespace_name||'\"' " +
		"        ELSE " +
		"        '\"'||a.tablespace_name||'\"' " +
		"        END AS TABLESPACE, " +
		"        a.ini_trans, " +
		"        a.pct_free, " +
		"        a.logging, " +
		"        decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, " +
		"        b.comments," +
		"        a.compression as COMPRESSION, " +
		"        a.degree as DOP, " +
		"        a.row_movement ROW_MOVEMENT, " +
		"        a.iot_type " +
		"   from ALL_TAB_COMMENTS b, " +
		"        ALL_TABLES a " +
		"        LEFT OUTER JOIN " +
		"        ALL_PART_TABLES c ON " +
		"        a.owner = c.owner " +
		"        and a.table_name = c.table_name " +
		" where a.owner = ? " +
		" and b.owner = a.owner " +
		" {0} {1} " +
		" and b.table_name = a.table_name " +
		" and b.table_type = 'TABLE' ";

	/**
	 * Rows are ordered by table name and then column_id, so each table's columns arrive together
	 * and in definition order. The three (+) joins to all_encrypted_columns keep unencrypted
	 * columns, giving them null encryption_alg and salt.
	 */
	private final static String sqlTableColumns =
		" select '\"'||c.table_name||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type, " +
		"        c.data_default, " +
		"        c.data_length, " +
		"        c.data_precision, " +
		"        c.data_scale, " +
		"        c.nullable, " +
		"        e.encryption_alg, "
		+"        e.salt, "
		+"        c.char_used "
		+"   from all_tab_columns c, " +
		"        all_tables t, " +
		"        all_encrypted_columns e " +
		"  where t.owner = ? " +
		"    and c.owner = t.owner " +
		"    and c.owner = e.owner (+) " +
		"    {0} {1} " +
		"    and c.table_name = t.table_name " +
		"    and c.table_name = e.table_name (+) " +
		"    and c.column_name = e.column_name (+) " +
		"  order by c.table_name, c.column_id ";
		
	/**
	 * Differs from sqlTableColumns only in DATA_LENGTH. When the first nine characters of
	 * data_type equal exactly NCHAR or NVARCHAR, CHAR_LENGTH is returned instead. For example, a
	 * column typed NCHAR yields its CHAR_LENGTH, while VARCHAR or NUMBER yields DATA_LENGTH.
	 */
	private final static String sqlTableColumnsWithCharLength =
		" select '\"'||c.table_name||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type, " +
		"        c.data_default, " +
		"        DECODE (SUBSTR(C.DATA_TYPE, 1, 9), " +
		"        'NCHAR', C.CHAR_LENGTH, "+
		"        'NVARCHAR', C.CHAR_LENGTH, "+
		"        C.DATA_LENGTH) DATA_LENGTH, "+
		"        c.data_precision, " +
		"        c.data_scale, " +
		"        c.nullable, " +
		"        e.encryption_alg, "
		+"        e.salt, "
		+"        c.char_used "
		+"   from all_tab_columns c, " +
		"        all_tables t, " +
		"        all_encrypted_columns e " +
		"  where t.owner = ? " +
		"    and c.owner = t.owner " +
		"    and c.owner = e.owner (+) " +
		"    {0} {1} " +
		"    and c.table_name = t.table_name " +
		"    and c.table_name = e.table_name (+) " +
		"    and c.column_name = e.column_name (+) " +
		"  order by c.table_name, c.column_id ";
		
	/**
	 * Same columns as sqlTableColumns, but two NOT EXISTS filters drop columns of materialized
	 * view log tables and of materialized views whose build_mode is not PREBUILT. Columns of
	 * prebuilt materialized views therefore stay in the result, alongside those of ordinary
	 * tables.
	 */
	private final static String sqlTableColumnsExceptMV =
		" select '\"'||c.table_name||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type, " +
		"        c.data_default, " +
		"        c.data_length, " +
		"        c.data_precision, " +
		"        c.data_scale, " +
		"        c.nullable, " +
		"        e.encryption_alg, " +
		"        e.salt, " +
		"        c.char_used " +
		"   from all_tab_columns c, " +
		"        all_tables t, " +
		"        all_encrypted_columns e " +
		"  where t.owner = ? " +
		"    and NOT EXISTS  ( " +
		"\t\t\t\t\tselect 1 " +
		"\t\t\t\t\tfrom all_mview_logs " +
		"\t\t\t\t\twhere log_owner = t.owner" +
		"\t\t\t\t\tand c.table_name = log_table ) " +
		"    and NOT EXISTS ( " +
		"\t\t\t\t\tselect 1 " +
		"\t\t\t\t\tfrom all_mviews " +
		"\t\t\t\t\twhere owner = t.owner " +
		"\t\t\t\t\tand build_mode <> 'PREBUILT' " +
		"\t\t\t\t\tand c.table_name = mview_name ) " +
		"    and c.owner = t.owner " +
		"    and c.owner = e.owner (+) " +
		"    {0} {1} " +
		"    and c.table_name = t.table_name " +
		"    and c.table_name = e.table_name (+) " +
		"    and c.column_name = e.column_name (+) " +
		"  order by c.table_name, c.column_id ";	
		
	/**
	 * Same filters as sqlTableColumnsExceptMV combined with the NCHAR/NVARCHAR DATA_LENGTH rule of
	 * sqlTableColumnsWithCharLength. The {0} {1} slots and the single owner bind sit in the same
	 * places.
	 */
	private final static String sqlTableColumnsExceptMVWithCharLength =
		" select '\"'||c.table_name||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type, " +
		"        c.data_default, " +
		"        DECODE (SUBSTR(C.DATA_TYPE, 1, 9), " +
		"        'NCHAR', C.CHAR_LENGTH, "+
		"        'NVARCHAR', C.CHAR_LENGTH, "+
		"        C.DATA_LENGTH) DATA_LENGTH, "+
		"        c.data_precision, " +
		"        c.data_scale, " +
		"        c.nullable, " +
		"        e.encryption_alg, " +
		"        e.salt, " +
		"        c.char_used " +
		"   from all_tab_columns c, " +
		"        all_tables t, " +
		"        all_encrypted_columns e " +
		"  where t.owner = ? " +
		"    and NOT EXISTS  ( " +
		"                 select 1 " +
		"                 from all_mview_logs " +
		"                 where log_owner = t.owner " +
		"                and c.table_name = log_table ) " +
		"    and NOT EXISTS ( " +
		"                 select 1 " +
		"                 from all_mviews " +
		"                 where owner = t.owner " +
		"                 and build_mode <> 'PREBUILT' " +
		"                 and c.table_name = mview_name ) " +
		"    and c.owner = t.owner " +
		"    and c.owner = e.owner (+) " +
		"    {0} {1} " +
		"    and c.table_name = t.table_name " +
		"    and c.table_name = e.table_name (+) " +
		"    and c.column_name = e.column_name (+) " +
		"  order by c.table_name, c.column_id ";		

	/**
	 * Takes two binds, the owner and then the table name. The table name is compared directly with
	 * c.table_name, so it must be the dictionary form, not the quoted form this query returns.
	 * Without a table filter in the SQL, all_tables is not joined here.
	 */
	private final static String sqlTableColumnTable =
		" select '\"'||c.table_name||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type, " +
		"        c.data_default, " +
		"        c.data_length, " +
		"        c.data_precision, " +
		"        c.data_scale, " +
		"        c.nullable, " +
		"        e.encryption_alg, "
		+"        e.salt, "
		+"        c.char_used "
		+"   from all_tab_columns c, " +
		"        all_encrypted_columns e " +
		"  where c.owner = ? " +
		"    and c.owner = e.owner (+) " +
		"   and c.table_name = e.table_name (+) " +
		"    and c.table_name = ? " +
		"    and c.column_name = e.column_name (+) " +
		"  order by c.column_id ";

	/**
	 * Single-table counterpart of sqlTableColumnsWithCharLength, with owner and table name as its
	 * two binds, and CHAR_LENGTH used only where the nine-character prefix of data_type is exactly
	 * NCHAR or NVARCHAR.
	 */
	private final static String sqlTableColumnTableWithCharLength =
		" select '\"'||c.table_name||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type, " +
		"        c.data_default, " +
		"        DECODE (SUBSTR(C.DATA_TYPE, 1, 9), " +
		"        'NCHAR', C.CHAR_LENGTH, "+
		"        'NVARCHAR', C.CHAR_LENGTH, "+
		"        C.DATA_LENGTH) DATA_LENGTH, "+
		"        c.data_precision, " +
		"        c.data_scale, " +
		"        c.nullable, " +
		"        e.encryption_alg, "
		+"        e.salt, "
		+"        c.char_used "
		+"   from all_tab_columns c, " +
		"        all_encrypted_columns e " +
		"  where c.owner = ? " +
		"    and c.owner = e.owner (+) " +
		"   and c.table_name = e.table_name (+) " +
		"    and c.table_name = ? " +
		"    and c.column_name = e.column_name (+) " +
		"  order by c.column_id ";		

	/**
	 * Inner-joins each materialized view to its comment row and to its all_tables row of the same
	 * name, so a view missing either row is left out. Storage attributes ini_trans, pct_free,
	 * logging and degree come from that container table.
	 */
	private final static String sqlMaterializedViews =
		" select '\"'||a.mview_name||'\"', " +
		"        a.build_mode, " +
		"        a.refresh_method, " +
		"        a.refresh_mode, " +
		"        a.rewrite_enabled, " +
		"        a.query, " +
		"        a.interval, " +
		"        a.reduced_precision, " +
		"        b.comments, " +
		"        c.ini_trans, " +
		"        c.pct_free, " +
		"        c.logging, " +
		"        c.degree " +
		"   from all_mviews a , " +
		"        all_mview_comments b, " +
		"        all_tables c " +
		" where a.owner = ? " +
		" and b.owner = a.owner " +
		" and c.owner = a.owner " +
		" and b.mview_name = a.mview_name " +
		" and c.table_name = a.mview_name " +
		" order by a.mview_name";

	/**
	 * Adds start_with by joining the view through all_objects.object_id to
	 * sys._dd_mview.cont_tbl_id. Dates are compared as yyyy/mm/dd text, which sorts in date order
	 * because every field is zero-padded. A next refresh date after today returns its date text;
	 * every other case, including a null next date, falls to SYSDATE.
	 */
	private final static String sqlMaterializedViewsDBA =
		" select '\"'||a.mview_name||'\"', " +
		"        a.build_mode, " +
		"        a.refresh_method, " +
		"        a.refresh_mode, " +
		"        a.rewrite_enabled, " +
		"        a.query, " +
		"        a.interval, " +
		"        a.reduced_precision, " +
		"        b.comments, " +
		"        c.ini_trans, " +
		"        c.pct_free, " +
		"        c.logging, " +
		"        c.degree, " +
		"        case when to_char(e.rfsh_next_date, 'yyyy/mm/dd') > to_char(sysdate, 'yyyy/mm/dd') then to_char(e.rfsh_next_date, 'yyyy/mm/dd') " +
		"        when to_char(e.last_rfsh_date, 'yyyy/mm/dd') <= to_char(sysdate, 'yyyy/mm/dd') then 'SYSDATE' " +
		"        else 'SYSDATE' " +
		"        end as start_with " +
		"   from all_mviews a , " +
		"        all_mview_comments b, " +
		"        all_tables c, " +
		"        all_objects d, " +
		"        sys._dd_mview e " +
		" where a.owner = ? " +
		" and b.owner = a.owner " +
		" and c.owner = a.owner " +
		" and d.owner = a.owner " +
		" and b.mview_name = a.mview_name " +
		" and c.table_name = a.mview_name " +
		" and d.object_name = a.mview_name " +
		" and d.object_id = e.cont_tbl_id " +
		" order by a.mview_name";
		
	/**
	 * Returns columns of every materialized view of the owner, whatever its build mode, ordered by
	 * view and column_id, without the encryption columns the table queries carry.
	 */
	private final static String sqlMaterializedViewColumns =
		" select '\"'||c.table_name||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type, " +
		"        c.data_default, " +
		"        c.data_length, " +
		"        c.data_precision, " +
		"        c.data_scale, " +
		"        c.nullable " +
		"   from all_tab_columns c, " +
		"        all_mviews v " +
		"  where v.owner = ? " +
		"    and c.owner = v.owner " +
		"    and c.table_name = v.mview_name " +
		"  order by c.table_name, c.column_id ";
		
	/**
	 * Same rows as sqlMaterializedViewColumns, with DATA_LENGTH replaced by CHAR_LENGTH when the
	 * first nine characters of data_type are exactly NCHAR or NVARCHAR.
	 */
	private final static String sqlMaterializedViewColumnsWithCharLength =
		" select '\"'||c.table_name||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type, " +
		"        c.data_default, " +
		"        DECODE (SUBSTR(C.DATA_TYPE, 1, 9), " +
		"        'NCHAR', C.CHAR_LENGTH, "+
		"        'NVARCHAR', C.CHAR_LENGTH, "+
		"        C.DATA_LENGTH) DATA_LENGTH, "+
		"        c.data_precision, " +
		"        c.data_scale, " +
		"        c.nullable " +
		"   from all_tab_columns c, " +
		"        all_mviews v " +
		"  where v.owner = ? " +
		"    and c.owner = v.owner " +
		"    and c.table_name = v.mview_name " +
		"  order by c.table_name, c.column_id ";		

	/**
	 * Reports each log under its master table's quoted name, while the storage attributes and
	 * comment come from the log table itself, matched through c.log_table. The rowids,
	 * primary_key, filter_columns, sequence and include_new_values columns come straight from
	 * ALL_MVIEW_LOGS.
	 */
	private final static String sqlMaterializedViewLogs =
		" select '\"'||c.master||'\"', " +
		"        '\"'||a.tablespace_name||'\"', " +
		"        a.ini_trans, " +
		"        a.pct_free, " +
		"        decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, "+
		"\t\t b.comments, "+
		"\t\t c.rowids, "+
		"\t\t c.primary_key, "+
		"\t\t c.filter_columns, "+
		"\t\t c.sequence, "+
		"\t\t c.include_new_values "+							
		"   from ALL_TABLES a, " +
		"          ALL_TAB_COMMENTS b, " +
		"           ALL_MVIEW_LOGS c " +
		" where a.owner = ? " +
		" and b.owner = a.owner " +
		" and c.log_owner = a.owner " +
		" and b.table_name = a.table_name " +
		" and b.table_type = 'TABLE' " +
		" and b.table_name = c.log_table ";

	/**
	 * Walks from each log to its master table and then lists the log table's own columns under the
	 * master's name. The log table's bookkeeping columns named in the NOT IN list are skipped, and
	 * so is any column that is part of the master's primary key. What remains are the log's other
	 * recorded columns, in column_id order.
	 */
	private final static String sqlMaterializedViewLogColumns =
		" select '\"'||l.master||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type " +
		"   from all_tab_columns c, " +
		"        all_tables t, " +
		"        all_mview_logs l " +
		"  where l.log_owner = ? " +
		"    and c.owner = t.owner " +
		"    and l.log_owner = t.owner " +
		"    and l.master = t.table_name " +
		"    and l.log_table = c.table_name " +
		"    and c.column_name NOT IN ( " +
		"     \t\t\t\t'M_ROW$$', 'SNAPTIME$$', 'DMLTYPE$$'," +
		"     \t\t\t\t'OLD_NEW$$', 'CHANGE_VECTOR$$'" +
		"     \t\t\t)" +
		"     and NOT EXISTS ( " +
		"     \t\t\tselect 1" +
		"     \t\t\t\tfrom all_cons_columns a," +
		"     \t\t\t\t\t all_constraints b" +
		"     \t\t\t\twhere b.owner = t.owner" +
		"     \t\t\t\t  and b.owner = a.owner" +
		"     \t\t\t\t  and b.constraint_name = a.constraint_name" +
		"     \t\t\t\t  and a.table_name = l.master" +
		"     \t\t\t\t  and b.con_type = 'PRIMARY KEY' " +
		"\t\t\t\t\t  and c.column_name = a.column_name " +
		"     \t\t\t\t)" +
		"   order by c.table_name, c.column_id ";

	/**
	 * Binds the owner twice: once as table_owner and once inside the materialized view subquery.
	 * It selects the same index types as sqlIndexes, with IN in place of NOT IN, so the two
	 * queries split the matching indexes between non-prebuilt materialized views and everything
	 * else. Unlike sqlIndexes, def_tablespace_name is returned quoted here.
	 */
	private final static String sqlMaterializedViewIndexes =
		" select '\"'||a.table_name||'\"', " +
		"        a.uniqueness, " +
		"        '\"'||a.index_name||'\"', " +
		"        a.pct_free, " +
		"        a.ini_trans, " +
		"        '\"'||a.tablespace_name||'\"', " +
		"        decode(a.logging, 'YES','LOGGING', 'NOLOGGING'), " +
		"        '\"'||a.table_owner||'\"', " +
		"        '\"'||a.owner||'\"', " +
		"        a.partitioned, index_type, " +
		"        '\"'||b.def_tablespace_name||'\"', " +
		"        b.locality, " +
		"        b.partitioning_type " +
		"   from all_indexes a, all_part_indexes b " +
		" where (a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV')) " +
		"    and a.referential = 'NO' " +
		"    and a.owner = b.owner (+) " +
		"    and a.index_name = b.index_name (+) " +
		"  and a.table_owner = ? " +
		"  and a.table_name IN ( " +
		"          select mview_name " +
		"          from all_mviews " +
		"          where owner = ? " +
		"          and build_mode != 'PREBUILT' ) ";

	/**
	 * Returns one row per index column, ordered by index name and column position, for indexes on
	 * non-prebuilt materialized views. The outer join to all_idx_expressions fills
	 * column_expression only at positions that have an expression; all others get null. Binds:
	 * table owner, then materialized view owner.
	 */
	private final static String sqlMViewIndColUser =
		"SELECT '\"'||b.column_name||'\"', b.descend, '\"'||b.index_name||'\"', c.column_expression FROM all_indexes a, all_idx_columns b, all_idx_expressions c WHERE a.table_owner = ? and a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV') and a.referential = 'NO' and b.index_owner = a.owner and b.index_name = a.index_name and b.column_position = c.column_position(+) and b.index_owner = c.index_owner(+) and b.index_name = c.index_name(+) and a.table_name IN (SELECT mview_name FROM all_mviews WHERE owner = ? AND build_mode != 'PREBUILT') order by a.index_name , b.column_position";
	
	/**
	 * Binds the owner twice, once per UNION ALL branch. The first branch takes ordinary tables,
	 * excluding log tables and every materialized view. The second adds back the containers of
	 * PREBUILT materialized views, with comments from ALL_MVIEW_COMMENTS. The {0} {1} slots appear
	 * only in the first branch, so whatever is placed there does not narrow the prebuilt rows.
	 */
	private final static String sqlTablesExceptMV=
		"SELECT '\"'||a.table_name||'\"' table_name, "+
		"   CASE WHEN PARTITIONED = 'YES' THEN "+
		"   '\"'||d.def_tablespace_name||'\"' "+
		"   ELSE "+
		"   '\"'||a.tablespace_name||'\"' "+
		"   END AS TABLESPACE, a.ini_trans, a.pct_free, a.logging, decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, b.comments, a.compression as COMPRESSION, a.degree as DOP, a.row_movement ROW_MOVEMENT, a.iot_type "+
		"FROM "+
		" ALL_TABLES a LEFT OUTER JOIN ALL_PART_TABLES d ON a.owner = d.owner and a.table_name = d.table_name, "+
		" ALL_TAB_COMMENTS b "+
		"WHERE a.owner = ? "+
		"AND b.owner = a.owner "+
		"{0} {1} AND b.table_name = a.table_name "+		
		"AND b.table_type = 'TABLE' "+
		"AND NOT EXISTS(SELECT 1 FROM ALL_MVIEW_LOGS c WHERE c.log_owner = a.owner AND a.table_name = c.log_table) "+
		"AND NOT EXISTS(SELECT 1 FROM ALL_MVIEWS c WHERE c.owner = a.owner AND a.table_name = c.mview_name) "+		
		"UNION ALL "+
		"SELECT '\"'||a.table_name||'\"' table_name, "+
		"   CASE WHEN PARTITIONED = 'YES' THEN "+
		"   '\"'||d.def_tablespace_name||'\"' "+
		"   ELSE "+
		"   '\"'||a.tablespace_name||'\"' "+
		"   END AS TABLESPACE, a.ini_trans, a.pct_free, a.logging, decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, b.comments, a.compression as COMPRESSION, a.degree as DOP, a.row_movement ROW_MOVEMENT, a.iot_type "+		
		" FROM ALL_TABLES a LEFT OUTER JOIN ALL_PART_TABLES d ON a.owner = d.owner and a.table_name = d.table_name, "+
		" ALL_MVIEW_COMMENTS b, ALL_MVIEWS c "+
		" WHERE a.owner = ?"+
		" AND b.owner = a.owner"+
		" AND c.owner = a.owner"+
		" AND b.mview_name = c.mview_name"+
		" AND c.mview_name = a.table_name"+
		" AND c.build_mode = 'PREBUILT'";
		
	/**
	 * Same two-branch shape and bind order as sqlTablesExceptMV, but read from the DBA_ views, so
	 * it sees objects beyond those the ALL_ views expose to the session.
	 */
	private final static String sqlTablesExceptMVDBA=
		"SELECT  '\"'||a.table_name||'\"' table_name, "+
		"     CASE WHEN PARTITIONED = 'YES' THEN "+
		"     '\"'||d.def_tablespace_name||'\"' "+
		"     ELSE "+
		"     '\"'||a.tablespace_name||'\"' "+
		"     END AS TABLESPACE, "+
		" a.ini_trans, "+
		" a.pct_free, "+
		" a.logging, "+
		" decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, "+
		" b.comments, "+
		" a.compression as COMPRESSION, a.degree as DOP, "+
		" a.row_movement ROW_MOVEMENT, "+
		" a.iot_type "+
		" FROM "+
		" DBA_TABLES a "+
		" LEFT OUTER JOIN DBA_PART_TABLES d ON "+
		" a.owner = d.owner "+
		" and a.table_name = d.table_name, "+
		" DBA_TAB_COMMENTS b "+
		" WHERE "+
		" a.owner = ? AND "+
		" b.owner = a.owner "+
		" {0}"+
		" {1} "+
		" AND b.table_name = a.table_name AND "+		
		" b.table_type = 'TABLE' AND "+
		" NOT EXISTS( "+
		" SELECT 1 "+
		" FROM DBA_MVIEW_LOGS c "+
		" WHERE c.log_owner = a.owner AND a.table_name = c.log_table "+
		" ) AND "+
		" NOT EXISTS( "+
		" SELECT 1 "+
		" FROM DBA_MVIEWS c "+
		" WHERE c.owner = a.owner AND a.table_name = c.mview_name"+
		" ) " + 
		" UNION ALL "+
		" SELECT  '\"'||a.table_name||'\"' table_name , "+
		"     CASE WHEN PARTITIONED = 'YES' THEN "+
		"     '\"'||d.def_tablespace_name||'\"' "+
		"     ELSE "+
		"     '\"'||a.tablespace_name||'\"' "+
		"     END AS TABLESPACE, "+
		" a.ini_trans, "+
		" a.pct_free, "+
		" a.logging, "+
		" decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, "+
		" b.comments, "+
		" a.compression as COMPRESSION, a.degree as DOP, "+
		" a.row_movement ROW_MOVEMENT, "+
		" a.iot_type "+		
		"FROM "+
		" DBA_TABLES a "+
		" LEFT OUTER JOIN DBA_PART_TABLES d ON "+
		" a.owner = d.owner "+
		" and a.table_name = d.table_name, "+
		" DBA_MVIEW_COMMENTS b, DBA_MVIEWS c "+
		" WHERE "+
		" a.owner = ? AND "+
		" b.owner = a.owner AND "+
		" c.owner = a.owner AND "+
		" b.mview_name = c.mview_name AND "+
		" c.mview_name = a.table_name AND "+
		" c.build_mode = 'PREBUILT' ";
				
	/**
	 * Has three slots, {0} {1} {2}, and two owner binds: the first for c.owner and the second
	 * inside the materialized view subquery. For a table whose iot_type starts with IOT, NOT NULL
	 * constraints and constraint_type P are dropped, while non-IOT tables keep every
	 * non-referential constraint. Rows are ordered by constraint name.
	 */
	private final static String sqlConstraints =
		" select '\"'||constraint_name||'\"', \n" +
		"        '\"'||c.table_name||'\"', \n" +
		"        con_type, \n" +
		"        status, \n" +
		"        '\"'||c.owner||'\"', \n" +
		"        search_condition, \n" +
		"        decode(generated, 'USER NAME', 'Y', 'N') manualFlag, \n" +
		"        delete_rule, \n" +
		"        t.iot_type \n" +
		"   from all_constraints c, all_tables t \n" +
		"    where c.owner = ? \n"+
		" {0} {1} {2} "+
		"     and c.owner = t.owner and c.table_name = t.table_name \n" +
		"      and ( t.iot_type is null or \n" +
		"              (t.iot_type like 'IOT%' and c.con_type != 'NOT NULL' and \n" +
		"               c.constraint_type != 'P') \n" +
		"          ) \n"+
		"      and  c.table_name NOT IN ( \n" +
		"           select m.mview_name from all_mviews m \n" +
		"           where m.owner = ? and m.build_mode != 'PREBUILT') \n" +
		"      and con_type != 'REFERENTIAL' \n" +
		"    order by constraint_name ";

	/**
	 * Starts with "and" on alias c, and its {0} has to supply the rest of a comparison on
	 * c.table_name, so it fits a slot of sqlConstraints.
	 */
	private final static String sqlConstraintCondition =
		"   and c.table_name {0} \n ";

	/**
	 * Ends right after its FROM clause with no predicate, so as returned it reads every row of
	 * all_constraints; any narrowing by owner, table or type has to be appended to it.
	 */
	private final static String sqlRefConstraints =
		" select '\"'||constraint_name||'\"' constraint_name, " +
		"        '\"'||table_name||'\"', " +
		"        con_type, " +
		"        status, " +
		"        '\"'||owner||'\"', " +
		"        search_condition, " +
		"        decode(generated, 'USER NAME', 'Y', 'N') manualFlag, " +
		"        delete_rule " +
		"   from all_constraints";

	/**
	 * Lists three views with no join condition, so unless predicates are appended, the rows form a
	 * cross product. The first column joins owner and constraint name as "owner"."name".
	 */
	private final static String sqlOwnConstColumns =
		" select '\"'||b.owner||'\".\"'||b.constraint_name||'\"', " +
		"        '\"'||a.column_name||'\"' " +
		"   from all_cons_columns a, all_constraints b, all_tables t";

	/**
	 * Limited to normal, function-based, R-tree and XML index types, with or without REV, and to
	 * referential = NO. The (+) join keeps non-partitioned indexes, whose partition columns come
	 * back null; def_tablespace_name is returned unquoted here. Binds: table owner, then
	 * materialized view owner.
	 */
	private final static String sqlIndexes =
		" select '\"'||a.table_name||'\"', " +
		"        a.uniqueness, " +
		"        '\"'||a.index_name||'\"', " +
		"        a.pct_free, " +
		"        a.ini_trans, " +
		"        '\"'||a.tablespace_name||'\"', " +
		"        decode(a.logging, 'YES','LOGGING', 'NOLOGGING'), " +
		"        '\"'||a.table_owner||'\"', " +
		"        '\"'||a.owner||'\"', " +
		"        a.partitioned, index_type, " +
		"        b.def_tablespace_name, " +
		"        b.locality, " +
		"        b.partitioning_type " +
		"   from all_indexes a, all_part_indexes b " +
		" where (a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV')) " +
		"    and a.referential = 'NO' " +
		"    and a.owner = b.owner (+) " +
		"    and a.index_name = b.index_name (+) " +
		"\t and a.table_owner = ? " +
		"\t and a.table_name NOT IN ( " +
		"\t         select mview_name " +
		"\t         from all_mviews " +
		"\t         where owner = ? " +
		"\t         and build_mode != 'PREBUILT' ) ";

	/**
	 * Pairs each index-organized table's IOT index with the TABLE segment of the same name,
	 * returning the index's tablespace, pct_free, ini_trans and pct_threshold plus the segment's
	 * tablespace. In LIKE, IOT%% matches the same values as IOT%. The {0} slot sits right after
	 * the owner join.
	 */
	private final static String sqlIOTPhysAttr =
		" select \n" +
		"       '\"' || i.table_name || '\"', \n" +
		"       '\"' || i.tablespace_name || '\"', \n" +
		"       i.pct_free, \n" +
		"       i.ini_trans, \n" +
		"       i.pct_threshold, \n" +
		"       '\"' || a.tablespace_name || '\"' \n" +
		"   from all_indexes i, all_segments a \n" +
		"  where i.owner = ? \n" +
		"       and i.owner = a.owner {0} \n" +
		"      and i.index_type like 'IOT%%' \n" +
		"      and i.table_name = a.segment_name \n" +
		"      and a.segment_type = 'TABLE' \n" +
		"  order by i.table_name";
		
	/**
	 * Begins with "and i.table_name", so its {0} must complete a comparison on the IOT index's
	 * table name before it goes into the {0} slot of sqlIOTPhysAttr.
	 */
	private final static String sqlIOTPhysAttrCondition =
		"   and i.table_name {0} \n ";

	/**
	 * Finds the including column of each index-organized table by matching i.include_column to
	 * c.column_id. Unlike most queries here, the column name comes back unquoted. Tables whose IOT
	 * index has no including column produce no row, since the equality join fails on null.
	 */
	private final static String sqlIOTIncludingColumn =
		" select \n" +
		"       '\"' || c.table_name || '\"', \n" +
		"       c.column_name \n" +
		"   from all_indexes i, all_tab_columns c \n" +
		"  where c.owner = ? \n" +
		"       and i.table_owner = c.owner \n" +
		"       and i.table_name = c.table_name \n{0}" +
		"      and index_type like 'IOT%%' \n" +
		"       and i.include_column = c.column_id " +
		"  order by i.table_name, c.column_name ";

	/**
	 * Fragment on alias c; its {0} must finish a comparison on c.table_name, matching the {0} slot
	 * of sqlIOTIncludingColumn.
	 */
	private final static String sqlIOTIncludingColumnCondition =
		"   and c.table_name {0} \n ";

	/**
	 * The SQL itself does not limit this to index-organized tables; it lists every primary key
	 * column of the owner, ordered by table and then key position. Only the {0} slot can narrow it
	 * further.
	 */
	private final static String sqlIOTPrimaryKey =
		"select '\"'||b.owner||'\"', \n" +
		"      '\"' || b.table_name || '\"', \n" +
		"      '\"' || b.constraint_name || '\"', \n" +
		"      '\"' || a.column_name || '\"' \n" +
		" from all_cons_columns a, all_constraints b \n" +
		" where b.owner = a.owner \n" +
		"  and b.owner = ? \n{0}" +
		" and b.constraint_name = a.constraint_name \n" +
		"  and b.constraint_type in ('P') \n" +
		" order by b.table_name, a.position";

	/**
	 * Fragment on alias b that, once its {0} completes a table-name comparison, restricts
	 * sqlIOTPrimaryKey to particular tables.
	 */
	private final static String sqlIOTPrimaryKeyCondition =
		"   and b.table_name {0} \n";

	/**
	 * Per-column rows for the indexes selected by sqlIndexes: same type filter, same NOT IN on
	 * non-prebuilt materialized views, and same two owner binds. Rows are ordered by index and
	 * column position, with column_expression null where no expression exists.
	 */
	private final static String sqlIndColUser =
		"SELECT '\"'||b.column_name||'\"', b.descend, '\"'||b.index_name||'\"', c.column_expression FROM all_indexes a, all_idx_columns b, all_idx_expressions c WHERE a.table_owner = ? and a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV') and a.referential = 'NO' and b.index_owner = a.owner and b.index_name = a.index_name and b.column_position = c.column_position(+) and b.index_owner = c.index_owner(+) and b.index_name = c.index_name(+) and a.table_name NOT IN (SELECT mview_name FROM all_mviews WHERE owner = ? AND build_mode != 'PREBUILT') order by a.index_name , b.column_position";	

	/**
	 * First of three pieces. The caller appends a grantee list after this text, then
	 * sqlObjPrivs02, the list again, and sqlObjPrivs03, so the list appears twice. Table
	 * privileges are not made distinct, and grantable YES becomes 1 while any other value becomes
	 * 0.
	 */
	private final static String sqlObjPrivs01 =
		" select privilege, " +
		"        '\"'||owner||'\"' as ownername, " +
		"        '\"'||table_name||'\"' as tablename, " +
		"        decode(grantable, 'YES', 1, 0), " +
		"        '\"'||grantee||'\"' " +
		"   from all_tbl_privs " +
		"  where grantee in ( ";

	/**
	 * Closes the first grantee list and opens the column-privilege branch. DISTINCT collapses a
	 * privilege granted on several columns of one table into a single row. Because the branches
	 * join by UNION ALL, a privilege present in both views is returned twice.
	 */
	private final static String sqlObjPrivs02 =
		"        ) " +
		"  union all " +
		" select distinct privilege," +
		"        '\"'||owner||'\"'," +
		"        '\"'||table_name||'\"'," +
		"        decode(grantable, 'YES', 1, 0)," +
		"        '\"'||grantee||'\"'" +
		"   from all_col_privs " +
		" where grantee in ( ";

	/**
	 * Closes the second grantee list. The ORDER BY uses the ownername and tablename aliases
	 * defined in the first branch, which apply to the whole union.
	 */
	private final static String sqlObjPrivs03 =
		"       ) " +
		" order by privilege, " +
		"          ownername, " +
		"          tablename ";
		
	/**
	 * Same three-piece pattern as sqlObjPrivs01 through 03, but read from dba_tbl_privs and
	 * dba_col_privs.
	 */
	private final static String sqlObjPrivs01_DBA =
		" select privilege, " +
		"        '\"'||owner||'\"' as ownername, " +
		"        '\"'||table_name||'\"' as tablename, " +
		"        decode(grantable, 'YES', 1, 0), " +
		"        '\"'||grantee||'\"' " +
		"   from dba_tbl_privs " +
		"  where grantee in ( ";

	private final static String sqlObjPrivs02_DBA =
		"        ) " +
		"  union all " +
		" select distinct privilege," +
		"        '\"'||owner||'\"'," +
		"        '\"'||table_name||'\"'," +
		"        decode(grantable, 'YES', 1, 0)," +
		"        '\"'||grantee||'\"'" +
		"   from dba_col_privs " +
		" where grantee in ( ";

	private final static String sqlObjPrivs03_DBA =
		"       ) " +
		" order by privilege, " +
		"          ownername, " +
		"          tablename ";		

	/**
	 * Returns non-referential constraints whose backing index_name differs from the constraint
	 * name, ordered by owner and constraint. It skips non-prebuilt materialized views, binding the
	 * owner for the constraints and again for the subquery.
	 */
	private final static String sqlRenameIndexes =
		" select '\"'||owner||'\"', " +
		"        '\"'||constraint_name||'\"', " +
		"        '\"'||index_name||'\"' " +
		"   from all_constraints " +
		"\twhere owner = ? " +
		"\tand table_name NOT IN ( " +
		"\t\tselect m.mview_name " +
		"\t\tfrom all_mviews m " +
		"\t\twhere m.owner = ? " +
		"\t\tand m.build_mode != 'PREBUILT' ) " +
		"\tand con_type != 'REFERENTIAL' " +
		"\tand constraint_name != index_name " +
		"\torder by owner, constraint_name ";

	/**
	 * Selects DOMAIN indexes only. It filters on a.owner, the index owner, while sqlIndexes
	 * filters on table_owner, so a domain index created in another schema on this owner's table is
	 * not returned here.
	 */
	private final static String sqlContextIndexes =
		" select '\"'||a.table_name||'\"', " +
		"        a.uniqueness, " +
		"        '\"'||a.index_name||'\"', " +
		"        a.pct_free, " +
		"        a.ini_trans, " +
		"        '\"'||a.tablespace_name||'\"', " +
		"        decode(a.logging, 'YES','LOGGING', 'NOLOGGING'), " +
		"        '\"'||a.table_owner||'\"', " +
		"        '\"'||a.owner||'\"', " +
		"        a.partitioned, index_type, " +
		"        b.def_tablespace_name " +
		"   from all_indexes a, all_part_indexes b " +
		" where a.index_type = 'DOMAIN' " +
		"    and a.referential = 'NO' " +
		"    and a.owner = b.owner (+) " +
		"    and a.index_name = b.index_name (+) " +
		"\t and a.owner = ? " +
		"\t and a.table_name NOT IN ( " +
		"\t         select mview_name " +
		"\t         from all_mviews " +
		"\t         where owner = ? " +
		"\t         and build_mode != 'PREBUILT' ) ";
	
	/**
	 * Two binds, c.owner and b.owner_id, which must identify the same user: the join matches
	 * sys._dd_obj to all_tables by name only, restricted to b.type_no=1. Rows are ordered by table
	 * name.
	 */
	private final static String sqlTablesGTID =
		"select a.gtid, b.obj_id, c.owner, '\"'||c.table_name||'\"' from sys._dd_tbl a, " +
		"sys._dd_obj b, all_tables c where a.obj_id=b.obj_id and b.name=c.table_name " +
		"and b.type_no=1 and c.owner=? and b.owner_id=? order by c.table_name";
		
	/**
	 * Same joins as sqlTablesGTID, with a third bind for the unquoted table name, so it returns
	 * the rows for one table.
	 */
	private final static String sqlTableGTID =
		"select a.gtid, b.obj_id, c.owner, '\"'||c.table_name||'\"' from sys._dd_tbl a, " +
		"sys._dd_obj b, all_tables c where a.obj_id=b.obj_id and b.name=c.table_name " +
		"and b.type_no=1 and c.owner=? and b.owner_id=? and c.table_name=? ";
		
	/**
	 * No filter, so it returns every row of sys._DD_TABLET; sqlTabletInfoForGtid narrows this to one
	 * GTID.
	 */
	private final static String sqlTabletInfo =
		"select GTID, TABLET_CNT, FLAGS, TYPE, BUCKET, COL_CNT from sys._DD_TABLET";
		
	private final static String sqlTabletInfoForGtid =
		"select GTID, TABLET_CNT, FLAGS, TYPE, BUCKET, COL_CNT from sys._DD_TABLET where GTID = ?";
		
	/**
	 * Joins sys._dd_tabletcol to all_tab_columns on obj_id and on col_no equal to column_id. Rows
	 * are ordered by table and then pos_no, which gives each table's columns in their tablet
	 * position order rather than definition order.
	 */
	private final static String sqlTabletColName =
		"select a.obj_id, a.col_no, '\"'||b.table_name||'\"', '\"'||b.column_name||'\"', b.column_id " +
		"from sys._dd_tabletcol a, all_tab_columns b where a.obj_id = b.obj_id and a.col_no = b.column_id and b.owner=? " +
		"order by b.table_name, a.pos_no";
		
	/**
	 * Single-table form of sqlTabletColName. It binds owner and then table name, ordered by pos_no
	 * only.
	 */
	private final static String sqlSpecificTabletColName =
		"select a.obj_id, a.col_no, '\"'||b.table_name||'\"', '\"'||b.column_name||'\"', b.column_id " +
		"from sys._dd_tabletcol a, all_tab_columns b where a.obj_id = b.obj_id and a.col_no = b.column_id and b.owner=? " +
		"and b.table_name=? order by a.pos_no";
		
	/**
	 * Public, unlike most fields. It binds owner name and owner_id, and matches sys._dd_obj to
	 * all_indexes by name with b.type_no=0. The owner column comes back unquoted.
	 */
	public final static String sqlGlobalIndexes =
		"select a.obj_id, a.gtid, '\"'||c.index_name||'\"', c.owner from sys._dd_idx a, " +
		"sys._dd_obj b, all_indexes c where a.obj_id = b.obj_id and " +
		"b.name=c.index_name and b.type_no=0 and c.owner=? and b.owner_id=?";
		
	/**
	 * Adds a third bind on c.table_name, so only indexes of that one table are returned, with the
	 * same owner pairing rule as sqlGlobalIndexes.
	 */
	public final static String sqlGlobalIndexForTable =
		"select a.obj_id, a.gtid, '\"'||c.index_name||'\"', c.owner from sys._dd_idx a, " +
		"sys._dd_obj b, all_indexes c where a.obj_id = b.obj_id and " +
		"b.name=c.index_name and b.type_no=0 and c.owner=? and b.owner_id=? and c.table_name=?";
	
	/**
	 * Column listing for the owner's views, with the same nine-character NCHAR/NVARCHAR rule for
	 * DATA_LENGTH and ordering by view and column_id.
	 */
	public final static String sqlViewColumnsWithCharLength = 
		" select '\"'||c.table_name||'\"', " +
		"        '\"'||c.column_name||'\"', " +
		"        c.data_type, " +
		"        c.data_default, " +
		"        DECODE (SUBSTR(C.DATA_TYPE, 1, 9), " +
		"        'NCHAR', C.CHAR_LENGTH, "+
		"        'NVARCHAR', C.CHAR_LENGTH, "+
		"        C.DATA_LENGTH) DATA_LENGTH, "+
		"        c.data_precision, " +
		"        c.data_scale, " +
		"        c.nullable " +
		"   from all_tab_columns c, " +
		"        all_views v " +
		"  where v.owner = ? " +
		"    and c.owner = v.owner " +
		"    and c.table_name = v.view_name " +
		"  order by c.table_name, c.column_id ";

	/**
	 * COUNT counts only non-null values, but the statement can run at all only where
	 * ALL_TAB_COLUMNS has a CHAR_LENGTH column, the same column every WithCharLength query reads.
	 */
	private final static String sqlCheckCharLengthColumn =
		"SELECT COUNT(CHAR_LENGTH) FROM ALL_TAB_COLUMNS";

	/**
	 * The returned text still contains {0} {1}, so it must be formatted before being prepared; it
	 * has one owner bind.
	 */
	public String getSqlTables() {
		return sqlTables;
	}
	
	/**
	 * Needs the owner bound twice, once per union branch, after its {0} {1} slots are filled.
	 */
	public String getSqlTablesExceptMV() {
		return sqlTablesExceptMV;
	}

	protected String getSqlTableColumns() {
		return sqlTableColumns;
	}

	/**
	 * Binds the owner and then the unquoted table name.
	 */
	protected String getSqlTableColumnTable() {
		return sqlTableColumnTable;
	}

	public String getSqlTablespace() {
		return sqlTablespace;
	}
	
	public String getSqlMaterializedViews() {
		return sqlMaterializedViews;
	}
	
	public String getSqlMaterializedViewsDBA() {
		return sqlMaterializedViewsDBA;
	}	
	
	public String getSqlMaterializedViewColumns() {
		return sqlMaterializedViewColumns;
	}
	
	protected String getSqlTableColumnsExceptMV() {
		return sqlTableColumnsExceptMV;
	}
	
	/**
	 * Builds a new string on each call. Only non-null column comments on materialized views of any
	 * build mode are returned. ORDER BY 1 sorts by the quoted table name.
	 */
	public String getSqlMViewColumnComments() {
		return "SELECT '\"'||table_name||'\"' table_name, \n" +
			"'\"'||column_name||'\"' column_name, \n" +
			" comments \n" +
			" FROM all_col_comments a \n" +
			" WHERE owner = ? \n" +
			" AND comments IS NOT NULL \n" +
			" AND EXISTS(SELECT 1 FROM all_mviews c "+  
			"  WHERE c.owner = a.owner AND a.table_name = c.mview_name) ORDER BY 1";
	}
	
	public String getSqlMaterializedViewLogs() {
		return sqlMaterializedViewLogs;
	}
	
	public String getSqlMaterializedViewLogColumns() {
		return sqlMaterializedViewLogColumns;
	}
	
	public String getSqlMaterializedViewIndexes() {
		return sqlMaterializedViewIndexes;
	}
	
	public String getSqlMViewIndColUser() {
		return sqlMViewIndColUser;
	}	
	
	/**
	 * Returns text with {0} {1} {2} slots and two owner binds.
	 */
	public String getSqlConstraint() {
		return sqlConstraints;
	}

	public String getSqlConstraintCondition() {
		return sqlConstraintCondition;
	}

	public String getSqlRefConstraint() {
		return sqlRefConstraints;
	}

	public String getSqlOwnConstCol() {
		return sqlOwnConstColumns;
	}

	public String getSqlIndexes() {
		return sqlIndexes;
	}

	public String getSqlIOTPhysAttr() {
		return sqlIOTPhysAttr;
	}

	public String getSqlIOTPhysAttrCondition() {
		return sqlIOTPhysAttrCondition;
	}

	public String getSqlIOTIncludingColumn() {
		return sqlIOTIncludingColumn;
	}

	public String getSqlIOTIncludingColumnCondition() {
		return sqlIOTIncludingColumnCondition;
	}

	/**
	 * Rows include all of the owner's primary keys unless its {0} slot is filled with
	 * sqlIOTPrimaryKeyCondition.
	 */
	public String getSqlIOTPrimaryKey() {
		return sqlIOTPrimaryKey;
	}

	public String getSqlIOTPrimaryKeyCondition() {
		return sqlIOTPrimaryKeyCondition;
	}
	
	public String getSqlIndColUser() {
		return sqlIndColUser;
	}	

	/**
	 * First of the ordered pieces joined around a repeated grantee list with the 02 and 03
	 * getters.
	 */
	protected String getSqlUserObjPrivs01() {
		return sqlObjPrivs01;
	}

	protected String getSqlUserObjPrivs02() {
		return sqlObjPrivs02;
	}

	protected String getSqlUserObjPrivs03() {
		return sqlObjPrivs03;
	}
	
	protected String getSqlUserObjPrivs01DBA() {
		return sqlObjPrivs01_DBA;
	}

	protected String getSqlUserObjPrivs02DBA() {
		return sqlObjPrivs02_DBA;
	}

	protected String getSqlUserObjPrivs03DBA() {
		return sqlObjPrivs03_DBA;
	}

	public String getSqlRenameIndexes() {
		return sqlRenameIndexes;
	}

	public String getSqlContextIndexes() {
		return sqlContextIndexes;
	}
	
	public String getSqlTablesExceptMVDBA() {
		return sqlTablesExceptMVDBA;
	}
	
	/**
	 * Both binds refer to the same user: owner name first, then owner_id.
	 */
	public String getSqlGlobalTablesInfo() {
		return sqlTablesGTID;
	}
	
	public String getSqlGlobalTableInfo() {
		return sqlTableGTID;
	}
	
	public String getSqlTabletInfo() {
		return sqlTabletInfo;
	}
	
	public String getSqlTabletInfoForGtid() {
		return sqlTabletInfoForGtid;
	}
	
	public String getSqlTabletShardingColumns() {
		return sqlTabletColName;
	}
	
	public String getSqlSpecificTabletShardingColumns() {
		return sqlSpecificTabletColName;
	}
	
	public String getSqlGlobalIndexesInfo() {
		return sqlGlobalIndexes;
	}	
	
	public String getSqlGlobalIndexInfoForTable() {
		return sqlGlobalIndexForTable;
	}
	
	/**
	 * The count query reads the CHAR_LENGTH column that the WithCharLength getters below also
	 * depend on.
	 */
	public String getSqlCheckCharLengthColumn() {
		return sqlCheckCharLengthColumn;
	}
	
	public String getSqlTableColumnsWithCharLength() {
		return sqlTableColumnsWithCharLength;
	}
	
	public String getSqlTableColumnsExceptMVWithCharLength() {
		return sqlTableColumnsExceptMVWithCharLength;
	}
	
	public String getSqlTableColumnTableWithCharLength() {
		return sqlTableColumnTableWithCharLength;
	}
	
	public String getSqlMaterializedViewColumnsWithCharLength() {
		return sqlMaterializedViewColumnsWithCharLength;
	}
	
	/**
	 * Public counterpart for view columns; it binds the owner once and has no slots to fill.
	 */
	public String getSqlViewColumnsWithCharLength() {
		return sqlViewColumnsWithCharLength;
	}
		
}
