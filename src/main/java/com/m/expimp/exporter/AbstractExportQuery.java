package com.m.expimp.exporter;

/**
 * The SQL texts that the export modes read from a server version's query class. Each version
 * class returns its own text, or null where the version has no such objects.
 */
public abstract class AbstractExportQuery {

	public abstract String getSqlConstraint();

	public abstract String getSqlRefConstraint();

	public abstract String getSqlRefConst();

	public abstract String getSqlTablePartition();

	public abstract String getSqlTablePartitionTable();

	public abstract String getSqlTableSubPartitions();

	public abstract String getTableLobColProp();

	public abstract String getSqlIndexes();

	public abstract String getSqlIndColTable();

	public abstract String getSqlIndColUser();

	public abstract String getSqlNormalIndexPartitionsCondition();

	public abstract String getSqlCheckIntervalColumn();

	public abstract String getSqlTablePartitionsWithInteval();

	public abstract String getSqlTablePartitionTableWithInterval();

	public abstract String getSqlTypes();

	public abstract String getSqlPSM01();
}
