/*
 * Holds SQL text for reading schema metadata from the database's data dictionary views (the ALL_,
 * DBA_ and USER_ views), for a subclass of AbstractExportQuery. Each getter returns one fixed
 * string, so all shared state here is static constant text. Most queries take JDBC '?' bind
 * parameters in the order they appear. Some also carry {0}/{1} placeholders that must be replaced
 * before the text is valid SQL, and others are split into fragments that are joined around a list
 * of names. Many getters near the end return null rather than SQL.
 */
package com.m.expimp.exporter.v3;

import com.m.expimp.exporter.AbstractExportQuery;

public class ExportQuery3 extends AbstractExportQuery {
	
	public String getSqlTablespace() {
		return sqlTablespace;
	}	
	
	public String getSqlTables() {
		return sqlTables;
	}
	
	public String getSqlViews() {
		return sqlViews;
	}

	protected String getSqlTableColumns() {
		return sqlTableColumns;
	}
	
	
	public String getSqlTablePartition() {
		return sqlTablePartitions;
	}
	
	
	public String getSqlTablePartitionTable() {
		return sqlTablePartitionTable;
	}
	
	
	protected String getSqlTablePartColumn() {
		return sqlTablePartColumns;
	}
	
	
	protected String getSqlViewColumns() {
		return sqlViewColumns;
	}
	
	
	protected String getSqlTableColumnTable() {
		return sqlTableColumnTable;
	}
	
	
	protected String getSqlColumnComments() {
		return sqlColumnComments;
	}
	
	/**
	 * Takes two binds, owner then table name, and returns only columns that have a comment. Each
	 * column name comes back already wrapped in double quotes: EMP becomes "EMP".
	 */
	protected String getSqlTableColumnsComment() {
		return "SELECT '\"'||COLUMN_NAME||'\"', COMMENTS FROM ALL_COL_COMMENTS WHERE OWNER = ? AND TABLE_NAME = ? AND COMMENTS IS NOT NULL";
	}
	
	
	/**
	 * Returns one row per commented column of the owner's tables. Tables that are materialized
	 * view logs are excluded. Tables backing a materialized view are also excluded unless that
	 * view's build_mode is PREBUILT. ORDER BY 1 sorts by the quoted table name.
	 */
	protected String getSqlTableColumnComments() {
		return
		"SELECT '\"'||c.table_name||'\"' table_name, \n"+
		"'\"'||c.column_name||'\"' column_name, \n"+
		" comments \n"+
		" FROM all_col_comments c, all_tables t \n"+
		" WHERE c.owner = ? \n"+
		" AND c.owner = t.owner \n"+
		" AND comments IS NOT NULL \n"+
		" AND c.table_name = t.table_name \n"+
		" AND NOT EXISTS  ( \n"+
		"      SELECT 1 \n "+
		"      FROM all_mview_logs \n "+
		"      WHERE log_owner = c.owner \n "+
		"        AND c.table_name = log_table ) \n"+
		" AND NOT EXISTS ( \n"+
		"      SELECT 1 \n"+
		"      FROM all_mviews \n"+
		"      WHERE owner = c.owner \n"+
		"        AND build_mode <> 'PREBUILT' \n"+
		"        AND c.table_name = mview_name ) \n"+
		" ORDER BY 1";
		
	}
	public String getSqlMViewColumnComments() {
		// The condition 1=0 is never true, so this valid statement against the one-row dual table
		// always returns zero rows.
		return "select 1 from dual where 1=0";
	}
	protected String getSqlViewColumnComments() {
		// The join to all_objects with object_type = 'VIEW' keeps comments on views only and drops
		// comments on tables. One bind: owner.
		return "SELECT '\"'||table_name||'\"' table_name, '\"'||column_name||'\"' column_name,  comments "
		+ " FROM all_col_comments a, all_objects o "
		 + " WHERE a.owner = ? AND comments IS NOT NULL "
		 + " AND a.owner = o.owner "
		 + " AND a.table_name = o.object_name "
		 + " AND o.object_type = 'VIEW' "
		 +" order by 1";
	}
		
	protected String getSqlSynonyms() {
		return sqlSynonyms;
	}
	
	
	protected String getSqlLibraries() {
		return sqlLibraries;
	}
	
	
	protected String getSqlSequence() {
		return sqlSequence;
	}
	
	
	protected String getSqlRoleSysPrivs() {
		return sqlRoleSysPrivs;
	}
	
	
	protected String getSqlUserRoleSysPrivs() {
		return sqlUserRoleSysPrivs;
	}
	
	
	protected String getSqlUserObjPrivs01() {
		return sqlObjPrivs01;
	}
	
	
	protected String getSqlUserObjPrivs02() {
		return sqlObjPrivs02;
	}
	
	
	protected String getSqlUserObjPrivs03() {
		return sqlObjPrivs03;
	}
	
	
	protected String getSqlTableObjPrivs() {
		return sqlTableObjPrivs;
	}
	
	protected String getSqlTableObjPrivsDBA() {
		return sqlTableObjPrivs_DBA;
	}
	
	protected String getSqlObjPrivCols() {
		return sqlObjPrivCol;
	}
	
	
	public String getSqlIndexes() {
		return sqlIndexes;
	}
	public String getSqlNormalIndexPartitions() {
		return sqlNormalIndexPartitions;
	}
	public String getSqlNormalIndexPartitionsCondition() {
		return sqlNormalIndexPartitionsCondition;
	}
	public String getSqlNormalIndexPartitionColumns() {
		return sqlNormalIndexPartitionColumns;
	}
	
	public String getSqlIndColUser() {
		return sqlIndColUser;
	}
	
	
	public String getSqlIndColTable() {
		return sqlIndColTable;
	}
	
	
	public String getSqlConstraint() {
		return sqlConstraints;
	}
	
	
	public String getSqlRefConstraint() {
		return sqlRefConstraints;
	}
	
	
	public String getSqlConstCols() {
		return sqlConstCols;
	}
	
	
	public String getSqlRefConst() {
		return sqlRefConst;
	}
	
	
	public String getSqlRefConstCol() {
		return sqlRefConstCols;
	}
	
	
	public String getSqlPSM01() {
		return sqlPSM01;
	}
	
	
	public String getSqlPSM02() {
		return sqlPSM02;
	}
	
	
	public String getSqlPSM03() {
		return sqlPSM03;
	}
	
	
	protected String getSqlDataFile() {
		return sqlDataFile;
	}		
	
	/**
	 * Lists only PERMANENT tablespaces, with no bind parameters. The last two columns are the
	 * literal '', so the result has ten columns.
	 */
	private static final String	sqlTablespace =
		" select '\"'||tablespace_name||'\"', "
		+"        ts_id, "
		+"        block_size, "
		+"        next_extent, "
		+"        status, "
		+"        logging, "
		+"        force_logging, "
		+"        allocation_type, "
		+"        '', "
		+"        '' "
		+"   from dba_tablespaces  " 
		+" where contents = 'PERMANENT' ";
	
	
	/**
	 * ''''||file_name||'''' wraps the path in single quotes, because '''' is one quote character.
	 * The next column is INCREMENT_BY in blocks times the tablespace block size, e.g. 1280 blocks
	 * × 8192 = 10485760 bytes. Files come back in relative_fno order for the bound tablespace.
	 */
	private static final String	sqlDataFile =
        " select ''''||file_name||'''', "
        +"        bytes, "
        +" \t\t AUTOEXTENSIBLE, "
        +"\t\t\t INCREMENT_BY*(select block_size from dba_tablespaces t where t.tablespace_name = dba_data_files.tablespace_name) next, "
        +"\t\t MAXBYTES "
        +"   from dba_data_files " 
		+"  where tablespace_name = ? "
		+"  order by relative_fno ";
	
	
	/**
	 * {0} and {1} sit between the owner filter and the join conditions, so each replacement must
	 * be empty or start with AND. PROPERTY maps a duration of TRANSACTION to 1 and SESSION to 2;
	 * any other value, including none, maps to 0.
	 */
	private static final String	sqlTables =
		" select '\"'||a.table_name||'\"', "
		+"        '\"'||a.tablespace_name||'\"', "
		+"        a.ini_trans, "
		+"        a.pct_free, "
		+"        a.logging, "
		+"        decode(a.duration, 'TRANSACTION', 1, 'SESSION', 2, 0) PROPERTY, "
		+"\t\t b.comments "
		+"   from ALL_TABLES a, "
		+"          ALL_TAB_COMMENTS b "
		+" where a.owner = ? "
		+" and b.owner = a.owner "
		+" {0} {1} "
		+" and b.table_name = a.table_name "
		+" and b.table_type = 'TABLE'"
		+" ORDER BY 1";
	
	
	/**
	 * Returns eleven columns, the last three being the literal ''. {0} and {1} must be replaced
	 * (possibly by empty text) before execution. Rows are ordered by table, then column_id, so
	 * each table's columns come in definition order.
	 */
	private static final String	sqlTableColumns =
		" select '\"'||c.table_name||'\"', "
		+"        '\"'||c.column_name||'\"', "
		+"        c.data_type, "
		+"        c.data_default, "
		+"        c.data_length, "
		+"        c.data_precision, "
		+"        c.data_scale, "
		+"        c.nullable, "
		+"        '', "
		+"        '', "
		+"        '' "
		+"   from all_tab_columns c, "
		+"        all_tables t "
		+"  where t.owner = ? "
		+"    and c.owner = t.owner "
		+"    {0} {1} "
		+"    and c.table_name = t.table_name "
		+"  order by c.table_name, c.column_id ";
	
	
	/**
	 * Only RANGE, LIST and HASH partitioned tables of the bound owner are returned. Unlike
	 * sqlTablePartitionTable, no ORDER BY is applied.
	 */
	private static final String	sqlTablePartitions =
		" select '\"'||b.tbl_name||'\"', "
		+"        '\"'||b.partition_name||'\"', "
		+"        b.bound, "
		+"        b.partition_no, "
		+"        '\"'||b.ts_name||'\"', "
		+"        b.pct_free, "
		+"        b.ini_trans, "
		+"\t\t a.partitioning_type "
		+"   from all_part_tables a, "
		+"        all_tbl_partitions b "
		+"  where a.owner = ? "
		+"    and a.partitioning_type in ('RANGE', 'LIST', 'HASH') "
		+"    and b.owner = a.owner "
		+"    and b.tbl_name = a.table_name ";
	

	/**
	 * Takes two binds, owner then table name. Rows are ordered by partition_no, so partitions come
	 * in their declared order.
	 */
	private static final String	sqlTablePartitionTable =	
		" select '\"'||b.tbl_name||'\"', "
		+"        '\"'||b.partition_name||'\"', "
		+"        b.bound, "
		+"        b.partition_no, "
		+"        '\"'||b.ts_name||'\"', "
		+"        b.pct_free, "
		+"        b.ini_trans, "
		+"\t\t a.partitioning_type "
		+"   from all_part_tables a, "
		+"        all_tbl_partitions b "
		+"  where a.owner = ? "
		+"    and a.table_name = ? "
		+"    and b.owner = a.owner "
		+"    and b.tbl_name = a.table_name "				
		+"  order by b.partition_no ";
	
	
	/**
	 * Takes three binds: owner, table name, partition name. Key columns are joined on table name
	 * only, so a table with two subpartition key columns yields two rows per subpartition, one per
	 * column.
	 */
	public static String sqlTableSubPartitions =
			" select a.subpartitioning_type, "
			+"        '\"'||b.subpartition_name||'\"', "
			+"        b.bound, "
	 		+"         b.ini_trans, "
			+"         b.pct_free, "
			+"         b.tablespace_name, "
			+"        '\"'||c.column_name||'\"' "
			+"    from all_part_tables a, "
			+"          all_tab_subpartitions b, "
			+"  \t\t  all_subpart_key_columns c "
			+"\twhere a.owner = ? "
			+"    and b.owner = a.owner "
			+"\t  and c.owner = a.owner  "
			+"\t  and b.table_name = ? "
			+"\t  and a.table_name = b.table_name "
			+"\t  and c.name = b.table_name  "
			+"\t  and b.partition_name = ? "
			+"\torder by b.subpartition_no";
	
	
	/**
	 * DISTINCT together with column_position removes duplicate key rows while keeping key order.
	 * Takes two binds: owner, object name.
	 */
	private static final String	sqlTablePartColumns =	
		" select distinct '\"'||column_name||'\"', "
		+"\t\t\tcolumn_position"		
		+"  from all_part_key_columns  " 
		+" where owner = ? "
		+"    and name = ? "  
		+"  order by column_position ";
		
	
	/**
	 * The third column is always null. Views are joined to their all_tab_comments row, and the
	 * view text is returned as stored.
	 */
	private static final String	sqlViews =	
	 " select '\"'||view_name||'\"', \n"
	+"        text, \n"
	+"        null, \n"
	+"        comments \n"
	+"   from all_views v, " 
	+"all_tab_comments c \n" 
	+"  where v.owner = ? "
	+"    and v.owner = c.owner \n"
	+"    and v.view_name = c.table_name \n"
	+"  order by v.view_name ";
	
	/**
	 * Selects the same first eight columns as sqlTableColumns, but restricted to the owner's
	 * views.
	 */
	private static final String	sqlViewColumns =	
		" select '\"'||c.table_name||'\"', "
		+"        '\"'||c.column_name||'\"', "
		+"        c.data_type, "
		+"        c.data_default, "
		+"        c.data_length, "
		+"        c.data_precision, "
		+"        c.data_scale, "
		+"        c.nullable "
		+"   from all_tab_columns c, "
		+"        all_views v "
		+"  where v.owner = ? "
		+"    and c.owner = v.owner "
		+"    and c.table_name = v.view_name "
		+"  order by c.table_name, c.column_id ";
	
	
	/**
	 * Returns the same eleven columns as sqlTableColumns for a single table (binds: owner, table).
	 * The only difference is that the last column is the literal 'B' instead of ''.
	 */
	private static final String	sqlTableColumnTable =
		" select '\"'||c.table_name||'\"', "
		+"        '\"'||c.column_name||'\"', "
		+"        c.data_type, "
		+"        c.data_default, "
		+"        c.data_length, "
		+"        c.data_precision, "
		+"        c.data_scale, "
		+"        c.nullable, "
		+"        '', "
		+"        '', "
		+"        'B' "
		+"   from all_tab_columns c " 
		+" where owner = ? "
		+"    and table_name = ? "
		+"  order by column_id ";
	
	
	/**
	 * Takes three binds (owner, table, column) and yields at most the comment text. No row comes
	 * back when the comment is null.
	 */
	public static final String	sqlColumnComments =
		" select COMMENTS "
		+" from ALL_COL_COMMENTS "
		+" where OWNER = ? "
		+" and TABLE_NAME = ? "
		+" and COLUMN_NAME = ? "
		+" and COMMENTS is not null ";
	
	
	
	private static final String	sqlSynonyms = 			
		" select '\"'||org_object_owner||'\"', "
		+"        '\"'||org_object_name||'\"', "
		+"        '\"'||synonym_name||'\"', "
		+"        '\"'||owner||'\"' "
		+"   from all_synonyms "
		+"  where owner = ? ";
	
	
	
	private static final String	sqlLibraries = 
		"select '\"'||library_name||'\"',  file_spec"
		+" from all_libraries "
		+" where owner = ?";

	
	
	private static final String	sqlSequence =	
		" select '\"'||sequence_name||'\"', "
		+"        increment_by, "
		+"        min_value, "
		+"        max_value, "
		+"        cycle_flag, "
		+"        last_number, "
		+"        cache_size, "
		+"        order_flag "
		+"   from all_sequences " 
		+"  where sequence_owner = ? ";
	
	
	/**
	 * Combines system privileges and granted roles for every grantee except SYS, SYSCAT and
	 * SYSGIS, with no binds. ORDER BY priv works on both branches because it uses the alias from
	 * the first SELECT. Admin option YES maps to 4, anything else to 0.
	 */
	private static final String	sqlRoleSysPrivs =
		" select privilege priv, "
		+"        grantee, "
		+"        decode(admin_option, 'YES', 4, 0) "
		+"   from dba_sys_privs "
		+"  where grantee not in ('SYS', 'SYSCAT', 'SYSGIS') "
		+"  union all "  
		+" select granted_role, "
		+"        grantee, "
		+"        decode(admin_option, 'YES', 4, 0) "
		+"   from dba_role_privs "
		+"  where grantee not in ('SYS', 'SYSCAT', 'SYSGIS') "
		+"  order by grantee, priv ";
	
	
	/**
	 * Takes two binds, the user name for the system privileges branch and the grantee for the
	 * roles branch. Both names come back in double quotes.
	 */
	private static final String	sqlUserRoleSysPrivs =	
		" select privilege priv, "
		+"        '\"'||username||'\"', "
		+"        decode(admin_option, 'YES', 4, 0) "
		+"   from user_sys_privs "
		+"  where username = ? "
		+" union all "
		+" select granted_role, "
		+"        '\"'||grantee||'\"', "
		+"        decode(admin_option, 'YES', 4, 0) "
		+"   from user_role_privs "
		+"  where grantee = ? "
		+"  order by priv ";


	
	/**
	 * sqlObjPrivs01, 02 and 03 are fragments of one statement. The finished text is 01 + grantee
	 * list + 02 + grantee list + 03, because 01 and 02 end with an open "in (" and 02 and 03 start
	 * with ")". Grantable YES becomes 1, otherwise 0.
	 */
	private static final String	sqlObjPrivs01 =	
		" select privilege, "     
		+"        '\"'||owner||'\"' as ownername, "
		+"        '\"'||table_name||'\"' as tablename, "
		+"        decode(grantable, 'YES', 1, 0), "
		+"        '\"'||grantee||'\"' "
		+"   from all_tbl_privs "
		+"  where grantee in ( ";


	
	private static final String	sqlObjPrivs02 =	
		"        ) "
		+"  union all "                             
		+" select distinct privilege,"
		+"        '\"'||owner||'\"',"
		+"        '\"'||table_name||'\"',"
		+"        decode(grantable, 'YES', 1, 0),"
		+"        '\"'||grantee||'\"' "
		+"  from all_col_privs "
		+" where grantee in ( ";
	
	/**
	 * The ORDER BY uses the ownername and tablename aliases defined in the first branch of the
	 * union.
	 */
	private static final String	sqlObjPrivs03 =	
	 "       ) "
		+" order by privilege,"   
		+"           ownername,"   
		+"           tablename ";   
	
	/**
	 * The DBA_ counterparts of the three fragments above, reading dba_tbl_privs and dba_col_privs.
	 * They are joined the same way around two grantee lists.
	 */
	private static final String	sqlObjPrivs01_DBA =	
		" select privilege, "     
		+"        '\"'||owner||'\"' as ownername, "
		+"        '\"'||table_name||'\"' as tablename, "
		+"        decode(grantable, 'YES', 1, 0), "
		+"        '\"'||grantee||'\"' "
		+"   from dba_tbl_privs "
		+"  where grantee in ( ";
	
	private static final String	sqlObjPrivs02_DBA =	
		"        ) "
		+"  union all "                             
		+" select distinct privilege,"
		+"        '\"'||owner||'\"',"
		+"        '\"'||table_name||'\"',"
		+"        decode(grantable, 'YES', 1, 0),"
		+"        '\"'||grantee||'\"' "
		+"  from dba_col_privs "
		+" where grantee in ( ";
	private static final String	sqlObjPrivs03_DBA =	
	 "       ) "
		+" order by privilege,"   
		+"           ownername,"   
		+"           tablename ";   
	
	/**
	 * Takes four binds in order: owner, table, owner, table, one pair per union branch. It covers
	 * both table-level grants and column-level grants.
	 */
	private static final String	sqlTableObjPrivs =	
		" select privilege, "     
		+"        '\"'||owner||'\"', "
		+"        '\"'||table_name||'\"', "
		+"        decode(grantable, 'YES', 1, 0), "
		+"        '\"'||grantee||'\"' "
		+"   from all_tbl_privs "
		+"  where owner = ? "
		+"    and table_name = ? "
		+"  union all "                             
		+" select distinct privilege, "
		+"        '\"'||owner||'\"', "  
		+"        '\"'||table_name||'\"', "
		+"        decode(grantable, 'YES', 1, 0), " 
		+"        '\"'||grantee||'\"' "
		+"   from all_col_privs "
		+"  where owner = ? "
		+"    and table_name = ? "
		+"  order by privilege ";
	
	
	private static final String	sqlTableObjPrivs_DBA =	
		" select privilege, "     
		+"        '\"'||owner||'\"', "
		+"        '\"'||table_name||'\"', "
		+"        decode(grantable, 'YES', 1, 0), "
		+"        '\"'||grantee||'\"' "
		+"   from dba_tbl_privs "
		+"  where owner = ? "
		+"    and table_name = ? "
		+"  union all "                             
		+" select distinct privilege, "
		+"        '\"'||owner||'\"', "  
		+"        '\"'||table_name||'\"', "
		+"        decode(grantable, 'YES', 1, 0), " 
		+"        '\"'||grantee||'\"' "
		+"   from dba_col_privs "
		+"  where owner = ? "
		+"    and table_name = ? "
		+"  order by privilege ";
	
	
	/**
	 * Has no WHERE clause, so as written it returns every row visible in all_col_privs. The DBA_
	 * twin below does the same with dba_col_privs.
	 */
	private static final String	sqlObjPrivCol =				
		" select '\"'||column_name||'\"', "
		+"        '\"'||table_name||'\"', "
		+"        '\"'||owner||'\"', "
		+"        privilege "
		+"   from all_col_privs ";
		
	private static final String	sqlObjPrivCol_DBA =				
		" select '\"'||column_name||'\"', "
		+"        '\"'||table_name||'\"', "
		+"        '\"'||owner||'\"', "
		+"        privilege "
		+"   from dba_col_privs ";
	
	/**
	 * Has no bind parameters and filters only on index type and referential = 'NO'. The (+) outer
	 * join keeps non-partitioned indexes, which then get a null def_tablespace_name.
	 */
	private static final String	sqlIndexes =				
		" select '\"'||a.table_name||'\"', "	
		+"        a.uniqueness, "
		+"        '\"'||a.index_name||'\"', "		
		+"        a.pct_free, "
		+"        a.ini_trans, "		
		+"        '\"'||a.tablespace_name||'\"', "
		+"        decode(a.logging, 'YES','LOGGING', 'NOLOGGING'), "		
		+"        '\"'||a.table_owner||'\"', "
		+"        '\"'||a.owner||'\"', "
		+"        a.partitioned, "
		+"index_type, "
		+"        b.def_tablespace_name "
		+"   from all_indexes a, " 
		+"all_part_indexes b "
		+" where (a.index_type in ('NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV')) "	
		+"    and a.referential = 'NO' "
		+"    and a.owner = b.owner (+) "
		+"    and a.index_name = b.index_name (+)";

	/**
	 * {0} sits after the owner filter and must be replaced, possibly with an empty string. Rows
	 * are ordered by index, then partition_no.
	 */
	private static final String sqlNormalIndexPartitions =
		"select '\"'||b.index_name||'\"' index_name, \n"
	+"      '\"'||a.table_name||'\"' table_name, \n"
	+"        a.locality, \n"
	+"        a.partitioning_type, \n"
	+"        a.partition_count, \n"
	+"        a.def_tablespace_name, \n"
	+"        b.partition_name, \n"
	+"        b.tablespace_name, \n"
	+"        b.bound \n"
	+"        from dba_part_indexes a, \n"
	+"              dba_idx_partitions b \n"
	+"         where a.owner = ? \n"
	+"         {0}"
	+"         and b.owner = a.owner \n"
	+"         and b.index_name = a.index_name \n"
	+"         order by a.index_name, b.partition_no";
	/**
	 * Refers to alias a, which matches dba_part_indexes a in sqlNormalIndexPartitions. Its own {0}
	 * must supply the comparison, e.g. "= 'T1'".
	 */
	private static final String sqlNormalIndexPartitionsCondition =
		" and a.table_name {0} ";
		

	private static final String	sqlNormalIndexPartitionColumns =
		"select \n"
	+"      '\"'||column_name||'\"' \n"
	+"      from all_part_key_columns \n"
	+"      where owner = ? and name = ? \n"
	+"      order by column_position";
	/**
	 * Uses the same index-type and referential filters as sqlIndexes. Ordering by index, then
	 * column_position, returns each index's columns in key order.
	 */
	private static final String	sqlIndColUser =				
		" select '\"'||b.column_name||'\"', "
		+"        b.descend, "
		+"        '\"'||b.index_name||'\"' "
		+"   from all_indexes a, all_idx_columns b " 
		+" where a.owner = ? "
		+"    and (a.index_type in ('NORMAL', 'NORMAL/REV', 'R-TREE', 'R-TREE/REV', 'XML', 'XML/REV' ))"
		+"    and a.referential = 'NO' "
		+"    and b.index_owner = a.owner "
		+"    and b.index_name = a.index_name "
		+" order by a.index_name , b.column_position";

	/**
	 * Takes one bind, index_owner. Unlike sqlIndColUser it has no ORDER BY and no index-type
	 * filter.
	 */
	private static final String	sqlIndColTable =				
		" select '\"'||column_name||'\"', "
		+"        descend, "
		+"        '\"'||index_name||'\"' "
		+"   from all_idx_columns " 
		+"  where index_owner = ? ";
	
	
	/**
	 * {0} follows the owner bind, so any replacement must start with AND or be empty. REFERENTIAL
	 * constraints are excluded here. manualFlag is 'Y' only when generated is 'USER NAME'.
	 */
	private static final String	sqlConstraints =				
		" select '\"'||constraint_name||'\"', "
		+"        '\"'||table_name||'\"', "
		+"        con_type, "
		+"        status, "
		+"        '\"'||owner||'\"', "
		+"        search_condition, "
		+"        decode(generated, 'USER NAME', 'Y', 'N') manualFlag, "
		+"        delete_rule "
		+"   from all_constraints " 
		+"    where owner = ? {0} "
		+"     and con_type != 'REFERENTIAL' "	
		+"     order by constraint_name ";
	
	
	
	/**
	 * Has no WHERE clause, so without appended conditions it returns all visible constraints of
	 * every type.
	 */
	private static final String	sqlRefConstraints =
		" select '\"'||constraint_name||'\"' constraint_name, "
		+"        '\"'||table_name||'\"', "
		+"        con_type, "
		+"        status, "
		+"        '\"'||owner||'\"', "
		+"        search_condition, "
		+"        decode(generated, 'USER NAME', 'Y', 'N') manualFlag, "
		+"        delete_rule "
		+"   from all_constraints";
	
	private static final String	sqlOwnConstColumns =
		" select '\"'||b.owner||'\".\"'||b.constraint_name||'\"', "
		+"        '\"'||a.column_name||'\"' "
		+"   from all_cons_columns a, all_constraints b ";
	
	/**
	 * The first column is the key "OWNER"."CONSTRAINT". This has the same shape as the seq column
	 * of sqlRefConst, so the two results can be matched on that string.
	 */
	private static final String	sqlConstCols =			
		" select '\"'||b.owner||'\".\"'||b.constraint_name||'\"', "
		+"        '\"'||a.column_name||'\"' "
		+"   from all_cons_columns a, all_constraints b "
		+"  where b.owner = a.owner "
		+"    and b.constraint_name = a.constraint_name "
		+"    and b.con_type in ('NOT NULL','CHECK','UNIQUE','PRIMARY KEY','REFERENTIAL') ";
		
	
	
	/**
	 * Returns each referenced constraint b, and in seq the referencing REFERENTIAL constraint a as
	 * "AOWNER"."ACONS".
	 */
	private static final String	sqlRefConst =				
		" select '\"'||b.constraint_name||'\"',"
		+"        '\"'||b.table_name||'\"',"
		+"        b.con_type,"
		+"        b.status,"
		+"        b.search_condition,"
		+"        '\"'||b.owner||'\"',"
		+"        '\"'||a.owner||'\".\"'||a.constraint_name||'\"' seq "
		+"  from all_constraints a,"
		+"        all_constraints b "
		+" where a.con_type = 'REFERENTIAL' "
		+"   and b.owner    = a.r_owner "
		+"   and b.constraint_name = a.r_constraint_name ";
	
	
	/**
	 * seq is "AOWNER"."ACONS"."BOWNER"."BCONS", naming the referencing and referenced constraints
	 * together. The column names returned belong to the referenced constraint b.
	 */
	private static final String	sqlRefConstCols =			
		" select '\"'||a.owner||'\".\"'||a.constraint_name||'\".\"'||b.owner||'\".\"'||b.constraint_name||'\"' seq, "
		+"        '\"'||c.column_name||'\"' "
		+"   from all_constraints a,"
		+ "         all_constraints b,"
		+ "         all_cons_columns c "
		+ "  where a.con_type = 'REFERENTIAL' "
		+ "    and b.owner    = a.r_owner "
		+ "    and b.constraint_name = a.r_constraint_name "
		+ "    and c.owner = b.owner "
		+ "    and c.constraint_name = b.constraint_name ";

	
	/**
	 * sqlPSM01, 02 and 03 join as 01 + owner list + 02 + owner list + 03. The hierarchical query
	 * uses max(level) over dependency chains to find each object's deepest depth.
	 */
	private static final String	sqlPSM01 =		
		" select b.type, b.name, '\"'||b.owner||'\"', b.text "
		+"   from (select owner, name, type, max(lev) lev "
		+"           from (select owner, name, type, level lev "
		+"                   from (select owner, name, type, parent_obj_name, parent_obj_type, parent_obj_owner "
		+"                           from all_dependencies " 
		+"                          where owner in ( ";
		
	private static final String	sqlPSM02 =
		"                                ) "
		+"                            and type in ('FUNCTION', 'PACKAGE', 'PACKAGE BODY', 'PROCEDURE', 'TRIGGER')) "
		+"             connect by prior name = parent_obj_name "
		+"                    and prior type = parent_obj_type "
		+"                    and prior owner = parent_obj_owner)         "
		+" group by owner, name, type) a, " 
		+"        (select * " 
		+"           from all_source "
		+"          where owner in ( ";
           
	
	/**
	 * all_source is outer-joined to the depth, so objects with no dependency row get nvl(lev, 1).
	 * Rows then sort by depth, then by type rank (PACKAGE 1 … TRIGGER 5, others 6). For example, a
	 * level-3 package body sorts after a level-1 function.
	 */
	private static final String	sqlPSM03 =
		"  )) b "
		+"  where b.owner = a.owner(+) "
		+"    and b.name  = a.name(+) "
		+"    and b.type  = a.type(+) "
		+"  order by nvl(lev, 1), "
		+"           decode(type, 'PACKAGE',1, 'PACKAGE BODY',2, 'FUNCTION',3, 'PROCEDURE',4, 'TRIGGER', 5, 6), " 
		+"           b.owner, name ";
			
	
	
	public String getSqlOwnConstCol() {
        
		return sqlOwnConstColumns;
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
	
	
	protected String getSqlObjPrivColsDBA() {
		return sqlObjPrivCol_DBA;
	}
	
	
	public String getSqlDirectory() {
		return sqlDirectories;
	}
	
	public String getSqlExternalTableInfo() {
		return sqlExternalTableInfo;
	}
	
	/**
	 * Lists only directories that are the default directory of one of the bound owner's external
	 * tables, ordered by directory name.
	 */
	private static final String sqlDirectories =
		" select b.table_name, " 
		+"\t\t\t a.name, "
		+"\t\t\t a.path "
		+"\tfrom all_directories a, "
		+"\t\t\t all_external_tables b"
		+" where b.owner = ? "
		+"\t and a.name = b.default_directory_name "
		+"  order by a.name ";
	
	/**
	 * The final join requires each location to be in the table's default directory, so locations
	 * in other directories are not returned.
	 */
	private static final String sqlExternalTableInfo =
		" select a.table_name,"
		+"\t\t\t a.default_directory_name, "
		+"\t\t\t a.access_parameters, "
		+"\t\t\t b.location "
		+"\tfrom all_external_tables a, "
		+"\t\t\t all_external_locations b "
		+" where a.owner = ? "
		+"\t and b.owner = a.owner "
		+"\t and b.table_name = a.table_name "
		+"\t and a.default_directory_name = b.directory_name ";
	
	public String getSqlTableSubPartitions() {
		return sqlTableSubPartitions;
	}
	
	/**
	 * This query and sqlUserDBLinks differ only in reading dba_db_links versus all_db_links. Both
	 * take the owner as their single bind.
	 */
	private static final String sqlDBLinks = 
		" select owner, "
		+"\t\t\t db_link, "
		+"\t\t\t username, "
		+"\t\t\t host "
		+"\tfrom dba_db_links "
		+" where owner = ? ";
	public String getSqlDBLinks() {
		return sqlDBLinks;
	}
	
	private static final String sqlUserDBLinks = 
		" select owner, "
		+"\t\t\t db_link, "
		+"\t\t\t username, "
		+"\t\t\t host "
		+"\tfrom all_db_links "
		+" where owner = ? ";
	public String getSqlUserDBLinks() {
		return sqlUserDBLinks;
	}
	/**
	 * This getter and the other getters below that return null supply no SQL, so any caller needs
	 * to treat null as "no query" rather than preparing it.
	 */
	public String getSqlMaterializedViews() {
		return null;
	}
	public String getSqlMaterializedViewsDBA() {
		return null;
	}
	public String getSqlMaterializedViewColumns() {
		return null;
	}
	public String getSqlMaterializedViewLogs() {
		return null;
	}
	public String getSqlTablesExceptMV() {
		return null;
	}
	public String getSqlMaterializedViewLogColumns() {
		return null;
	}
	protected String getSqlTableColumnsExceptMV() {
		return null;
	}
	public String getSqlIndexesExceptCon() {
		return null;
	}
	public String getSqlIndColUserExceptCon() {
		return null;
	}
	public String getTableLobColProp() {
		return null;
	}
	public String getSqlRenameIndexes() {
		return null;
	}
	public String getSqlContextIndexes(){
		return null;
	}

	public String getSqlTablesExceptMVDBA() {
		return null;
	}
	public String getSqlDBLinksDBA() {
		return sqlDBLinksDBA;
	}
	
	/**
	 * Joins link rows to dba_users through owner_id = user_id and filters on the bound user name.
	 */
	private static final String sqlDBLinksDBA = 
		" select U.username,"
		+"  D.link_name,"
		+"  D.user_name,"
		+"  D.db_name, D.password"
		+"  from sys._dd_dblink D,"
		+"  dba_users U"
		+"  where U.username = ? " 
		+"and D.owner_id = U.user_id";
	
	public String getSqlFlashbackTime() {
		return null;
	}
	public String getSqlIOTPhysAttr() {
		return null;
	}
	public String getSqlIOTPhysAttrCondition() {
		return null;
	}
	public String getSqlIOTIncludingColumn() {
		return null;
	}
	public String getSqlIOTIncludingColumnCondition() {
		return null;
	}
	public String getSqlIOTPrimaryKey() {
		return null;
	}
	public String getSqlIOTPrimaryKeyCondition() {
		return null;
	}
	public String getSqlConstraintCondition() {
		return null;
	}
	public String getSqlMaterializedViewIndexes() {
		return null;
	}
	public String getSqlMViewIndColUser() {
		return null;
	}
	public String getSqlCheckCharLengthColumn() {
		return null;
	}
	public String getSqlTableColumnsWithCharLength() {
		return null;
	}
	public String getSqlTableColumnsExceptMVWithCharLength() {
		return null;
	}
	public String getSqlTableColumnTableWithCharLength() {
		return null;
	}
	public String getSqlMaterializedViewColumnsWithCharLength() {
		return null;
	}
	public String getSqlViewColumnsWithCharLength() {
		return null;
	}
	public String getSqlCheckIntervalColumn() {
		return null;
	}  
	public String getSqlTablePartitionsWithInterval() {
		return null;
	}
	public String getSqlTablePartitionTableWithInterval() {
		return null;
	}
	/**
	 * Returns null like the other getters above it, so no type query is available from this class.
	 */
	public String getSqlTypes(){
		return null;
	}
}
