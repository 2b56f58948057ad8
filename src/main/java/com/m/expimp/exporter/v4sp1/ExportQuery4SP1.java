/*
 * Holds the SQL text that reads catalog views for an export, covering tablespaces, tables and
 * columns, materialized views and their logs, stored program source, constraints, indexes and
 * object privileges, and exposes each statement through a getter. Most statements bind the schema
 * owner through `?` markers. Some also carry `{0}`/`{1}` placeholders that a caller fills in
 * before running them. The program-source and privilege statements come in pieces that a caller
 * joins around owner or grantee lists. The class keeps no state beyond these constant strings.
 */
package com.m.expimp.exporter.v4sp1;

import com.m.expimp.exporter.v4.ExportQuery4;

/**
 * Extends the version 4 query set, and each getter here hands back the constant declared in this
 * class.
 */
public class ExportQuery4SP1 extends ExportQuery4 {
	// SELECT ENCRPT
	private static final String sqlTablespace	=	" select '\"'||tablespace_name||'\"',"
                + "         ts_id,"
            + "         block_size,"
            + "         next_extent,"
            + "         status,"
                + "         logging,"
                + "         force_logging,"
                + "         allocation_type,"
                + "         encryptedts,"
                + "         encryptionalg"
        + "    from dba_tablespaces t, sys.v$encrypted_tablespaces e"
        + "  where contents = 'PERMANENT'"
        + "     and t.ts_id = e.ts#(+) ";
	
	/**
	 * The TABLESPACE column comes from the partitioned-table view's default tablespace when
	 * PARTITIONED is 'YES', and from the table itself otherwise. The left join keeps
	 * non-partitioned tables, whose c columns are null. PROPERTY maps duration 'TRANSACTION' to 1,
	 * 'SESSION' to 2 and anything else, null included, to 0. One `?` binds the owner, and `{0}
	 * {1}` sits between the owner and table-name predicates for extra filter text.
	 */
	private static final String sqlTables	=	" select '\"'||a.table_name||'\"',"
				+ "         CASE WHEN PARTITIONED = 'YES' THEN"
				+ "         '\"'||c.def_tablespace_name||'\"'"
				+ "         ELSE"
				+ "         '\"'||a.tablespace_name||'\"'"
				+ "         END AS TABLESPACE,"
			    + "         a.ini_trans,"
			    + "         a.pct_free,"
			    + "         a.logging,"
			    + "         decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY,"
			    + "         b.comments,"
			    + "         a.degree as DOP,"
			    + "        a.row_movement ROW_MOVEMENT"
			    + "    from ALL_TABLES a"
			    + "         LEFT OUTER JOIN"
			    + "         ALL_PART_TABLES c ON"
			    + "         a.owner = c.owner"
			    + "         and a.table_name = c.table_name,"
			    + "         ALL_TAB_COMMENTS b"
			    + "  where a.owner = ?"
			    + "  and b.owner = a.owner"
			    + "  {0} {1}"
			    + "  and b.table_name = a.table_name"
			    + "  and b.table_type = 'TABLE' ";
	
	
	/**
	 * Outer-joins the encrypted-columns view on owner, table and column, so plain columns return
	 * null encryption_alg and salt. The join to all_tables keeps only columns that belong to
	 * tables. Rows are ordered by table name, then column_id, so one table's columns arrive
	 * together in definition order.
	 */
	private static final String sqlTableColumns	=	" select '\"'||c.table_name||'\"',"
				+ "         '\"'||c.column_name||'\"',"
				+ "         c.data_type,"
			    + "         c.data_default,"
			    + "         c.data_length,"
			    + "         c.data_precision,"
			    + "         c.data_scale,"
			    + "         c.nullable,"
			    + "         e.encryption_alg,"
			    + "         e.salt,"
			    + "         c.char_used"
			    + "    from all_tab_columns c,"
			    + "         all_tables t,"
			    + "         all_encrypted_columns e "
			    + "  where t.owner = ?"
			    + "     and c.owner = t.owner"
			    + "     and c.owner = e.owner (+)"
			    + "     {0} {1}"
			    + "     and c.table_name = t.table_name"
			    + "     and c.table_name = e.table_name (+)"
			    + "     and c.column_name = e.column_name (+)"
			    + "   order by c.table_name, c.column_id ";
	

	/**
	 * Same columns and ordering as the general column query, but it also drops columns of tables
	 * that serve as materialized view log tables. It also drops columns of materialized view
	 * containers whose build_mode is not 'PREBUILT', so prebuilt containers keep their columns.
	 */
	private static final String sqlTableColumnsExceptMV = " select '\"'||c.table_name||'\"',"
				+ "         '\"'||c.column_name||'\"',"
				+ "         c.data_type,"
			    + "         c.data_default,"
			    + "         c.data_length,"
			    + "         c.data_precision,"
			    + "         c.data_scale,"
			    + "         c.nullable,"
			    + "         e.encryption_alg,"
			    + "         e.salt,"
			    + "         c.char_used"
			    + "    from all_tab_columns c,"
			    + "         all_tables t,"
			    + "         all_encrypted_columns e "
			    + "  where t.owner = ?"			    
			    + "     and NOT EXISTS  ( "
			    + "\t\t\t\t\tselect 1 "
			    + "\t\t\t\t\tfrom all_mview_logs "
			    + "\t\t\t\t\twhere log_owner = t.owner"
			    + "\t\t\t\t\tand c.table_name = log_table )"
			    + "     and NOT EXISTS ( "
			    + "\t\t\t\t\tselect 1 "
			    + "\t\t\t\t\tfrom all_mviews "
			    + "\t\t\t\t\twhere owner = t.owner "
			    + "\t\t\t\t\tand build_mode <> 'PREBUILT' "
			    + "\t\t\t\t\tand c.table_name = mview_name )"
			    + "     and c.owner = t.owner"
			    + "     and c.owner = e.owner (+)"
			    + "     {0} {1}"
			    + "     and c.table_name = t.table_name"
			    + "     and c.table_name = e.table_name (+)"
			    + "     and c.column_name = e.column_name (+)"
			    + "   order by c.table_name, c.column_id ";
	
	
	/**
	 * Two binds in order, owner and then table name, returning one table's columns sorted by
	 * column_id with encryption details outer-joined.
	 */
	private static final String sqlTableColumnTable	=	" select '\"'||c.table_name||'\"',"
			+ "         '\"'||c.column_name||'\"',"
			+ "         c.data_type,"
		    + "         c.data_default,"
		    + "         c.data_length,"
		    + "         c.data_precision,"
		    + "         c.data_scale,"
		    + "         c.nullable,"
		    + "         e.encryption_alg,"
		    + "         e.salt,"
		    + "         c.char_used"
		    + "    from all_tab_columns c,"
		    + "         all_encrypted_columns e "
		    + "  where c.owner = ?"
		    + "     and c.owner = e.owner (+)"
		    + "    and c.table_name = e.table_name (+)"
		    + "     and c.table_name = ?"
		    + "     and c.column_name = e.column_name (+)"
		    + "   order by c.column_id ";
	
	
	/**
	 * Inner-joins all_mview_comments on owner and name, so a view is listed only when a comment
	 * row exists for it. The a.query column carries the defining query text.
	 */
	private static final String sqlMaterializedViews = " select '\"'||a.mview_name||'\"',"
				+ "         a.build_mode,"
			    + "         a.refresh_method,"
			    + "         a.refresh_mode,"
			    + "         a.rewrite_enabled,"
			    + "         a.query,"
			    + "         a.interval,"
			    + "         a.reduced_precision, "
				+ "\t\t b.comments"
			    + "    from all_mviews a ,"
			    + "         all_mview_comments b"
			    + "  where a.owner = ?"
			    + "  and b.owner = a.owner"
			    + "  and b.mview_name = a.mview_name"
			    + "   order by a.mview_name";
	
	
	/**
	 * Lists columns of every materialized view owned by the bound owner, matched by mview_name
	 * against all_tab_columns, sorted by view then column_id.
	 */
	private static final String sqlMaterializedViewColumns = " select '\"'||c.table_name||'\"',"
				+ "         '\"'||c.column_name||'\"',"
				+ "         c.data_type,"
			    + "         c.data_default,"
			    + "         c.data_length,"
			    + "         c.data_precision,"
			    + "         c.data_scale,"
			    + "         c.nullable"
			    + "    from all_tab_columns c,"
			    + "         all_mviews v "
			    + "  where v.owner = ?"
			    + "     and c.owner = v.owner"
			    + "     and c.table_name = v.mview_name"
			    + "   order by c.table_name, c.column_id ";
	
	

	/**
	 * One row per materialized view log. The first column is the quoted master table name, not the
	 * log table name. The storage values and comment come from the log table, joined through
	 * log_table, and the last five columns are the log's option flags.
	 */
	private static final String sqlMaterializedViewLogs	=	" select '\"'||c.master||'\"',"
			+ "         '\"'||a.tablespace_name||'\"',"
	    	+ "         a.ini_trans,"
	        + "         a.pct_free,"
	        + "         decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, "
			+ "\t\t b.comments, "
			+ "\t\t c.rowids, "
			+ "\t\t c.primary_key, "
			+ "\t\t c.filter_columns, "
			+ "\t\t c.sequence, "
			+ "\t\t c.include_new_values"
	        + "    from ALL_TABLES a, "
	        + "          ALL_TAB_COMMENTS b, "
	        + "           ALL_MVIEW_LOGS c"
	        + "  where a.owner = ?"
	        + "  and b.owner = a.owner"
	        + "  and c.log_owner = a.owner"
	        + "  and b.table_name = a.table_name"
	        + "  and b.table_type = 'TABLE'"
	        + "  and b.table_name = c.log_table ";

	
	
	/**
	 * Returns, for each log, the master table name and the log table columns that remain after two
	 * exclusions. The first excludes the five listed bookkeeping columns. The second excludes any
	 * column named like a primary-key column of the master table.
	 */
	private static final String sqlMaterializedViewLogColumns = " select '\"'||l.master||'\"',"
				+ "         '\"'||c.column_name||'\"',"
			    + "         c.data_type"
			    + "    from all_tab_columns c,"
			    + "         all_tables t,"
			    + "         all_mview_logs l "
			    + "  where l.log_owner = ?"
			    + "     and c.owner = t.owner"
			    + "     and l.log_owner = t.owner"
			    + "     and l.master = t.table_name"
			    + "     and l.log_table = c.table_name"
			    + "     and c.column_name NOT IN ( "
				+ "     \t\t\t\t'M_ROW$$', "
				+ "    \t\t\t\t'SNAPTIME$$', "
				+ "    \t\t\t\t'DMLTYPE$$', "
				+ "    \t\t\t\t'OLD_NEW$$', "
				+ "    \t\t\t\t'CHANGE_VECTOR$$' "
				+ "    \t\t\t)"
			    // - Except the primary key columns of the MView log's master table
			    + "     and NOT EXISTS ( "
				+ "     \t\t\tselect 1 "
				+ "    \t\t\t\tfrom all_cons_columns a, "
				+ "    \t\t\t\t\t all_constraints b "
				+ "    \t\t\t\twhere b.owner = t.owner "
				+ "    \t\t\t\t  and b.owner = a.owner "
				+ "    \t\t\t\t  and b.constraint_name = a.constraint_name "
				+ "    \t\t\t\t  and a.table_name = l.master "
				+ "    \t\t\t\t  and b.con_type = 'PRIMARY KEY' "
				+ "\t\t\t\t\t  and c.column_name = a.column_name "
				+ "     \t\t\t\t)"
			    + "   order by c.table_name, c.column_id ";

	
	/**
	 * Two `?` markers, both the owner. The first branch returns ordinary tables, excluding log
	 * tables and every materialized view container whatever its build mode, and is the only branch
	 * carrying `{0} {1}`. The second branch adds back containers built with 'PREBUILT', taking
	 * their comments from all_mview_comments. For example, a prebuilt view's table fails the first
	 * branch's second NOT EXISTS but matches the second branch, so it appears once.
	 */
	private static final String sqlTablesExceptMV	=	"SELECT '\"'||a.table_name||'\"' table_name, "
				+ "CASE WHEN PARTITIONED = 'YES' THEN '\"'||d.def_tablespace_name||'\"' "
				+ "ELSE '\"'||a.tablespace_name||'\"' END AS TABLESPACE, "
				+ "a.ini_trans, "
			    + "a.pct_free, "
			    + "a.logging, "
			    + "decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, "
			    + "b.comments, "
			    + "a.degree as DOP, "
			    + "a.row_movement ROW_MOVEMENT "
			    + "FROM ALL_TABLES a LEFT OUTER JOIN ALL_PART_TABLES d ON a.owner = d.owner and a.table_name = d.table_name, "
			    + "ALL_TAB_COMMENTS b "
			    + "WHERE a.owner = ? "
			    + "AND b.owner = a.owner "
			    + "{0} {1} "
			    + "AND b.table_name = a.table_name "
			    + "AND b.table_type = 'TABLE' "
				+ "AND NOT EXISTS(SELECT 1 "
                + "FROM ALL_MVIEW_LOGS c "
                + "WHERE c.log_owner = a.owner "
                + "AND a.table_name = c.log_table) "
                + "AND NOT EXISTS(SELECT 1 "
                + "FROM ALL_MVIEWS c "
                + "WHERE c.owner = a.owner "
                + "AND a.table_name = c.mview_name) " 
				+ "UNION ALL "
				+ "SELECT '\"'||a.table_name||'\"' table_name, "
				+ "CASE WHEN PARTITIONED = 'YES' THEN '\"'||d.def_tablespace_name||'\"' "
				+ "ELSE '\"'||a.tablespace_name||'\"' END AS TABLESPACE, "
			    + "a.ini_trans, "
			    + "a.pct_free, "
			    + "a.logging, "
			    + "decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, "
			    + "b.comments, "
			    + "a.degree as DOP, "
			    + "a.row_movement ROW_MOVEMENT  "
			    + "FROM ALL_TABLES a LEFT OUTER JOIN ALL_PART_TABLES d ON a.owner = d.owner and a.table_name = d.table_name, "
			    + "ALL_MVIEW_COMMENTS b, "
			    + "ALL_MVIEWS c "
			    + "WHERE a.owner = ? "
			    + "AND b.owner = a.owner "
			    + "AND c.owner = a.owner "
			    + "AND b.mview_name = c.mview_name "
			    + "AND c.mview_name = a.table_name "
			    + "AND c.build_mode = 'PREBUILT'";


	/**
	 * First of three pieces of one statement. A caller appends an owner list, then sqlPSM02,
	 * another owner list and sqlPSM03. This piece also holds a `{0}` inside the wrapped subquery
	 * that needs the same owner list. The wrapped column is looked up per owner, name and type
	 * from all_procedures.
	 */
	private static final String sqlPSM01		= 
			" select b.type, b.name, '\"'||b.owner||'\"', b.text, " 
			+ " (select wrapped from ( select p.owner, p.object_name, s.type, p.wrapped from all_procedures p, all_source s where p.owner in ({0}) "
			+ " and p.object_name=s.name and s.type in ('PROCEDURE', 'FUNCTION', 'PACKAGE BODY') group by p.owner, p.object_name, s.type, wrapped) as sub "
			+ "where sub.owner = b.owner and sub.object_name = b.name and sub.type = b.type ) as wrapped"
			+ "    from (select owner, name, type, max(lev) lev"
			+ "            from (select owner, name, type, level lev"
			+ "                    from (select owner, name, type, parent_obj_name, parent_obj_type, parent_obj_owner"
			+ "                            from all_dependencies"
			+ "                           where owner in ( ";
	
	
	/**
	 * Closes the first owner list, then walks all_dependencies with CONNECT BY and no START WITH,
	 * so every row starts a chain. Each object keeps its max level, the longest chain that reaches
	 * it. It then opens the owner list that filters all_source.
	 */
	private static final String sqlPSM02	=	
			"                                )"
			+ "                             and type in ('FUNCTION', 'PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'TRIGGER'))"
			+ "              connect by prior name = parent_obj_name"
			+ "                     and prior type = parent_obj_type"
			+ "                     and prior owner = parent_obj_owner)"
			+ "          group by owner, name, type) a,"
			+ "         (select *"
			+ "            from all_source"
			+ "           where owner in ( ";
	
	/**
	 * Drops triggers that appear as log_trigger of a materialized view log. Source rows are
	 * outer-joined to the level data, so objects with no dependency rows get a null level, which
	 * nvl turns into 1. Sort order is level, then type rank (PACKAGE 1, PACKAGE BODY 2, FUNCTION
	 * 3, PROCEDURE 4, TRIGGER 5, others 6), then owner (column 3), then name, so lower-level
	 * objects come first.
	 */
	private static final String sqlPSM03	=	
			"  )) b"
			+ "   where NOT EXISTS ( "
			+ " \t\t\t\t\t\tselect 1 "
			+ "\t\t\t\t\t\tfrom all_mview_logs c "
			+ " \t\t\t\t\t\twhere c.log_owner = a.owner "
			+ "\t\t\t\t\t\tand b.name = log_trigger )"
			+ "     and b.owner = a.owner(+)"
			+ "     and b.name  = a.name(+)"
			+ "     and b.type  = a.type(+)"
			+ "   order by nvl(lev, 1),"
			+ "            decode(type, 'PACKAGE',1, 'PACKAGE BODY',2, 'FUNCTION',3, 'PROCEDURE',4, 'TRIGGER', 5, 6),"
			+ "            3, name ";
	/**
	 * One `?` for the owner, and `{0}` for extra predicates. manualFlag is 'Y' only when generated
	 * equals 'USER NAME', and 'N' otherwise, null included.
	 */
	private static final String sqlConstraints	=	" select '\"'||constraint_name||'\"',"
				+ "         '\"'||table_name||'\"',"
				+ "         con_type,"
			    + "         status,"
			    + "         '\"'||owner||'\"',"
			    + "         search_condition,"
			    + "         decode(generated, 'USER NAME', 'Y', 'N') manualFlag,"
			    + "         delete_rule"
			    + "    from all_constraints "
			    + "    where owner = ?"
			    + "       {0}"
			    + "       and con_type != 'REFERENTIAL'"
				+ "      order by constraint_name ";
				// - Referential constraints are ignored
				
	private static final String sqlOwnConstColumns	=	
				" select '\"'||b.owner||'\".\"'||b.constraint_name||'\"',"
				+ "         '\"'||a.column_name||'\"'"
			    + "    from all_cons_columns a, all_constraints b ";
		
	
	/**
	 * Two binds in order, the table owner and then the materialized view owner. Only the listed
	 * normal, function-based, R-tree and XML index types are read, and indexes on non-prebuilt
	 * view containers are excluded. def_tablespace_name is null for non-partitioned indexes
	 * because of the outer join, and it is returned unquoted, unlike tablespace_name.
	 */
	private static final String sqlIndexes	=	
				" select '\"'||a.table_name||'\"',"
			    + "         a.uniqueness,"
                + "         '\"'||a.index_name||'\"',"
                + "         a.pct_free,"
                + "         a.ini_trans,"
                + "         '\"'||a.tablespace_name||'\"',"
                + "         decode(a.logging, 'YES','LOGGING', 'NOLOGGING'),"
                + "         '\"'||a.table_owner||'\"',"
                + "         '\"'||a.owner||'\"',"
                + "         a.partitioned, index_type,"
                + "         b.def_tablespace_name"
			    + "    from all_indexes a, all_part_indexes b"
			    + "  where (a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV'))"
			    + "     and a.referential = 'NO'" 
			    + "     and a.owner = b.owner (+)"
			    + "     and a.index_name = b.index_name (+) "
			    + "\t and a.table_owner = ? "
			    + "\t and a.table_name NOT IN ( "
			    + "\t         select mview_name "
			    + "\t         from all_mviews "
			    + "\t         where owner = ? "
			    + "\t         and build_mode != 'PREBUILT' ) ";
	
			
			
	/**
	 * Both binds are the owner. Expressions are outer-joined by owner, index and column position,
	 * so a plain column has a null column_expression. Ordering by index name, then position, keeps
	 * each index's columns together and in key order.
	 */
	private static final String sqlIndColUser		=	" select '\"'||b.column_name||'\"',"
			    + "         b.descend,"
                + "         '\"'||b.index_name||'\"', "
			    + "\t\t c.column_expression"
			    + "    from all_indexes a, all_idx_columns b, all_idx_expressions c"
			    + "  where a.table_owner = ?"
			    + "     and (a.index_type in ('FUNCTION-BASED NORMAL', 'FUNCTION-BASED NORMAL/REV', 'NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV'))"
			    + "    and a.referential = 'NO'"
			    + "     and b.index_owner = a.owner"
			    + "     and b.index_name = a.index_name "
			    + "\t and b.column_position = c.column_position(+)"
			    + "\t and b.index_owner = c.index_owner(+)"
			    + "\t and b.index_name = c.index_name(+) "
			    + "\t and a.table_name NOT IN ( "
			    + "\t         select mview_name "
			    + "\t         from all_mviews "
			    + "\t         where owner = ? "
			    + "\t         and build_mode != 'PREBUILT' )"
				+ "   order by a.index_name , b.column_position";



	/**
	 * First of three pieces. A caller appends a grantee list, sqlObjPrivs02, the same kind of list
	 * and sqlObjPrivs03. The grantable column becomes 1 for 'YES' and 0 otherwise.
	 */
	private static final String sqlObjPrivs01	=	
			" select privilege, "
			+ "        '\"'||owner||'\"' as ownername, "
			+ "        '\"'||table_name||'\"' as tablename, "
			+ "        decode(grantable, 'YES', 1, 0), "
			+ "        '\"'||grantee||'\"' "
			+ "   from all_tbl_privs "
			+ "  where grantee in ( ";
	
		
	/**
	 * Adds column-level grants through UNION ALL. The distinct here collapses one row per granted
	 * column into one per privilege, table and grantee, but rows duplicated across both branches
	 * are kept.
	 */
	private static final String sqlObjPrivs02	=	
			"        ) "
			+ "  union all "
			+ " select distinct privilege, "
			+ "       '\"'||owner||'\"', "
			+ "       '\"'||table_name||'\"', "
			+ "       decode(grantable, 'YES', 1, 0), "
			+ "       '\"'||grantee||'\"' "
			+ "  from all_col_privs "
			+ " where grantee in ( ";
			
	/**
	 * The order by names the aliases defined in the first branch, which apply to the whole union.
	 */
	private static final String sqlObjPrivs03	=	
			"       ) "
			+ " order by privilege, "
			+ "          ownername, "
			+ "          tablename ";
	
	
	/**
	 * Same three-piece layout and columns as the all_ variant, but it reads dba_tbl_privs and, in
	 * the next piece, dba_col_privs.
	 */
	private static final String sqlObjPrivs01_DBA	=	
			" select privilege, "
			+ "        '\"'||owner||'\"' as ownername, "
			+ "        '\"'||table_name||'\"' as tablename, "
			+ "        decode(grantable, 'YES', 1, 0), "
			+ "        '\"'||grantee||'\"' "
			+ "   from dba_tbl_privs "
			+ "  where grantee in ( ";
	
	
		
	private static final String sqlObjPrivs02_DBA	=	
			"        ) "
			+ "  union all "
			+ " select distinct privilege, "
			+ "       '\"'||owner||'\"', "
			+ "       '\"'||table_name||'\"', "
			+ "       decode(grantable, 'YES', 1, 0), "
			+ "       '\"'||grantee||'\"' "
			+ "  from dba_col_privs "
			+ " where grantee in ( ";
			
	private static final String sqlObjPrivs03_DBA	=	
			"       ) "
			+ " order by privilege, "
			+ "          ownername, "
			+ "          tablename ";
	
	
	
	/**
	 * Lists non-referential constraints of the owner whose constraint name differs from the name
	 * of the index behind them, skipping non-prebuilt view containers. Both binds are the owner.
	 */
	private static final String sqlRenameIndexes	=	" select '\"'||owner||'\"', "
			+ "        '\"'||constraint_name||'\"', "
			+ "        '\"'||index_name||'\"' "
			+ "   from all_constraints "
			+ "\twhere owner = ? "
			+ "\tand table_name NOT IN ( "
			+ "\t\tselect m.mview_name "
			+ "\t\tfrom all_mviews m "
			+ "\t\twhere m.owner = ? "
			+ "\t\tand m.build_mode != 'PREBUILT' ) "
			+ "\tand con_type != 'REFERENTIAL' "
			+ "\tand constraint_name != index_name "
			+ "\torder by owner, constraint_name ";
	

	/**
	 * Mirrors the index query's columns for 'DOMAIN' indexes. Here the first bind filters on the
	 * index owner rather than the table owner, and the second bind is the view owner.
	 */
	private static final String sqlContextIndexes = " select '\"'||a.table_name||'\"',"
            + "         a.uniqueness,"
            + "         '\"'||a.index_name||'\"',"
            + "         a.pct_free,"
            + "         a.ini_trans,"
            + "         '\"'||a.tablespace_name||'\"',"
            + "         decode(a.logging, 'YES','LOGGING', 'NOLOGGING'),"
            + "         '\"'||a.table_owner||'\"',"
            + "         '\"'||a.owner||'\"',"
            + "         a.partitioned, index_type,"
            + "         b.def_tablespace_name"
            + "    from all_indexes a, all_part_indexes b"
            + "  where a.index_type = 'DOMAIN'"
            + "     and a.referential = 'NO'" 
            + "     and a.owner = b.owner (+)"
            + "     and a.index_name = b.index_name (+) "
            + "\t and a.owner = ? "
            + "\t and a.table_name NOT IN ( "
            + "\t         select mview_name "
            + "\t         from all_mviews "
            + "\t         where owner = ? "
            + "\t         and build_mode != 'PREBUILT' ) ";

	/**
	 * Needs no binds and returns the database's current system timestamp as one string, formatted
	 * to whole seconds.
	 */
	private static final String sqlFlashbackTime	=	" select to_char(systimestamp, 'YYYY-MM-DD HH24:MI:SS') from dual";
	
	
	
	public String getSqlFlashbackTime() {
		return sqlFlashbackTime;
	}
	
	public String getSqlTables() {
		return sqlTables;
	}
	
	public String getSqlTablesExceptMV() {
		return sqlTablesExceptMV;
	}
	
	protected String getSqlTableColumns() {
		return sqlTableColumns;
	}

	protected String getSqlTableColumnTable() {
		return sqlTableColumnTable;
	}

	public String getSqlTablespace() {
		return sqlTablespace;
	}
	
	public String getSqlMaterializedViews() {
		return sqlMaterializedViews;
	}

	public String getSqlMaterializedViewColumns() {
		return sqlMaterializedViewColumns;
	}
	
	protected String getSqlTableColumnsExceptMV() {
		return sqlTableColumnsExceptMV;
	}

	public String getSqlMaterializedViewLogs() {
		return sqlMaterializedViewLogs;
	}

	public String getSqlMaterializedViewLogColumns() {
		return sqlMaterializedViewLogColumns;
	}
	
	/**
	 * Returns sqlConstraints, which still needs its `{0}` filled before use.
	 */
	public String getSqlConstraint() {
		return sqlConstraints;
	}
	
	/**
	 * The returned text ends at its from list, so predicates must be appended.
	 */
	public String getSqlOwnConstCol() {
		return sqlOwnConstColumns;
	}
	
	public String getSqlIndexes() {
		return sqlIndexes;
	}
	
	public String getSqlIndColUser() {
		return sqlIndColUser;
	}
	

	/**
	 * The three privilege getters must be used together, in order 01, 02, 03, with grantee lists
	 * between them.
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


	/**
	 * DBA counterparts of the three privilege getters above, with the same order rule.
	 */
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

	/**
	 * Returns the first program-source piece. It is only valid once joined with the 02 and 03
	 * pieces and the owner lists described above.
	 */
	public String getSqlPSM01(){
		return sqlPSM01;
	}
	
	public String getSqlPSM02(){
		return sqlPSM02;
	}

	public String getSqlPSM03(){
		return sqlPSM03;
	}
	
}
