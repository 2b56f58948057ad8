/*
 * Supplies the SQL texts that the export steps run, one abstract getter per query, so that each
 * version subclass decides the text. AbstractMode appends its own clauses or fills {0} slots, then
 * binds schema and table names, so the texts it uses must fit that use.
 */
package com.m.expimp.exporter;

/**
 * The SQL texts that the export modes read from a server version's query class. Each version
 * class returns its own text, or null where the version has no such objects.
 */
public abstract class AbstractExportQuery {

	/**
	 * exportTableConsts fills {0} with the table condition and {1}, {2} with empty text, then
	 * binds the owner first and the table name second.
	 */
	public abstract String getSqlConstraint();

	/**
	 * exportTableRefConsts appends its own where clause, so this text must stop before one.
	 */
	public abstract String getSqlRefConstraint();

	/**
	 * setRefConst appends and-conditions on owner, constraint name and table, so the text needs
	 * its own where clause.
	 */
	public abstract String getSqlRefConst();

	public abstract String getSqlTablePartition();

	/**
	 * Rows must come in table name order, because setTablePartition stops at the first name that
	 * sorts after the table.
	 */
	public abstract String getSqlTablePartitionTable();

	public abstract String getSqlTableSubPartitions();

	/**
	 * setTableLobColProp binds the unquoted schema name first and appends the table_name condition
	 * itself.
	 */
	public abstract String getTableLobColProp();

	public abstract String getSqlIndexes();

	public abstract String getSqlIndColTable();

	public abstract String getSqlIndColUser();

	public abstract String getSqlNormalIndexPartitionsCondition();

	public abstract String getSqlCheckIntervalColumn();

	public abstract String getSqlTablePartitionsWithInterval();

	public abstract String getSqlTablePartitionTableWithInterval();

	public abstract String getSqlTypes();

	public abstract String getSqlPSM01();

	public abstract String getSqlTables();

	/**
	 * setConstColumn appends owner and constraint-name conditions and a position order, and reads
	 * column 2 as the column name.
	 */
	public abstract String getSqlConstCols();

	/**
	 * A null result makes exportTableConsts use a plain table_name condition with two binds.
	 * Otherwise {0} takes "= ?" and a third bind.
	 */
	public abstract String getSqlConstraintCondition();

	public abstract String getSqlNormalIndexPartitions();

	public abstract String getSqlNormalIndexPartitionColumns();

	public abstract String getSqlIOTPhysAttr();

	public abstract String getSqlIOTPhysAttrCondition();

	public abstract String getSqlIOTIncludingColumn();

	public abstract String getSqlIOTIncludingColumnCondition();

	public abstract String getSqlIOTPrimaryKey();

	public abstract String getSqlIOTPrimaryKeyCondition();

	protected abstract String getSqlTableColumnTable();

	protected abstract String getSqlTableColumnsComment();

	protected abstract String getSqlTablePartColumn();

	public abstract String getSqlTablesExceptMV();

	public abstract String getSqlTablesExceptMVDBA();

	public abstract String getSqlMaterializedViewIndexes();

	public abstract String getSqlRenameIndexes();

	public abstract String getSqlDBLinksDBA();

	public abstract String getSqlUserDBLinks();

	public abstract String getSqlViews();

	public abstract String getSqlMaterializedViewLogs();

	public abstract String getSqlMaterializedViewLogColumns();

	public abstract String getSqlMaterializedViews();

	public abstract String getSqlMaterializedViewsDBA();

	public abstract String getSqlMViewColumnComments();

	public abstract String getSqlPSM02();

	public abstract String getSqlPSM03();

	protected abstract String getSqlSequence();

	protected abstract String getSqlSynonyms();

	protected abstract String getSqlViewColumnComments();

	protected abstract String getSqlLibraries();

	protected abstract String getSqlUserObjPrivs01();

	protected abstract String getSqlUserObjPrivs02();

	protected abstract String getSqlUserObjPrivs03();

	protected abstract String getSqlUserObjPrivs01DBA();

	protected abstract String getSqlUserObjPrivs02DBA();

	protected abstract String getSqlUserObjPrivs03DBA();

	protected abstract String getSqlTableObjPrivs();

	protected abstract String getSqlObjPrivCols();

	protected abstract String getSqlObjPrivColsDBA();

	public abstract String getSqlTablespace();

	protected abstract String getSqlDataFile();

	protected abstract String getSqlRoleSysPrivs();
}
