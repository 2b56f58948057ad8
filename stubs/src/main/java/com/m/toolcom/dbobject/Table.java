package com.m.toolcom.dbobject;

import com.m.toolcom.Column;
import com.m.toolcom.LobColProp;
import com.m.toolcom.Partition;
import com.m.toolcom.PhysAttr;
import com.m.toolcom.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's object-model library: a table with its columns, storage, partitions,
 * LOB storage and index organization.
 */
public class Table extends DbObject {
	private List columns = new ArrayList();
	private String tsName;
	private boolean ivdTablespace;
	private PhysAttr physAttr;
	private String logging;
	private int property;
	private Partition[] partitions;
	private boolean ivdPartition;
	private LobColProp[] lobColProps;
	private boolean ivdColProp;
	private boolean ivdIotType;
	private String iotPkName;
	private List iotPkColumns;
	private int pctThreshold;
	private String includingColumn;
	private long gtid = 4294967295L;
	private long objid;
	private Tablet tablet;

	public Table(String name, String schemaName, int dbType) {
		super(name, schemaName);
	}

	public int getObjectType() {
		return 1;
	}

	public void addColumn(Column column) {
		columns.add(column);
	}

	public List getColumns() {
		return columns;
	}

	public void setTsName(String tsName) {
		this.tsName = tsName;
	}

	public void setIvdTablespace(boolean ivdTablespace) {
		this.ivdTablespace = ivdTablespace;
	}

	public void setPhysAttr(PhysAttr physAttr) {
		this.physAttr = physAttr;
	}

	/**
	 * YES or NO, as the dictionary holds it.
	 */
	public void setLogging(String logging) {
		this.logging = logging;
	}

	/**
	 * 1: temporary, rows kept for a transaction; 2: for a session; 0: a permanent table.
	 */
	public void setProperty(int property) {
		this.property = property;
	}

	public void setPartition(Partition[] partitions) {
		this.partitions = partitions;
	}

	public void setIvdPartition(boolean ivdPartition) {
		this.ivdPartition = ivdPartition;
	}

	public Partition[] getPartitions() {
		return partitions;
	}

	public int getPartitionCnt() {
		return partitions == null ? 0 : partitions.length;
	}

	public boolean isIvdSubPartition() {
		return getPartitionCnt() > 0 && partitions[0].getSubPartitions().length > 0;
	}

	/**
	 * No row data is exported, so the table has no data files.
	 */
	public int getFileCnt() {
		return 0;
	}

	public void setLobColprop(LobColProp[] lobColProps) {
		this.lobColProps = lobColProps;
	}

	public void setIvdColProp(boolean ivdColProp) {
		this.ivdColProp = ivdColProp;
	}

	public void setIvdIotType(boolean ivdIotType) {
		this.ivdIotType = ivdIotType;
	}

	public boolean isIvdIotType() {
		return ivdIotType;
	}

	public void setIotPrimaryKey(String pkName, List pkColumns) {
		this.iotPkName = pkName;
		this.iotPkColumns = pkColumns;
	}

	public void setPctThreshold(int pctThreshold) {
		this.pctThreshold = pctThreshold;
	}

	public void setIncludingColumn(String includingColumn) {
		this.includingColumn = includingColumn;
	}

	public void setGtid(long gtid) {
		this.gtid = gtid;
	}

	public long getGtid() {
		return gtid;
	}

	public void setObjid(long objid) {
		this.objid = objid;
	}

	public void setTablet(Tablet tablet) {
		this.tablet = tablet;
	}

	public Tablet getTablet() {
		return tablet;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		String sep = multiLine ? "\n" : " ";
		StringBuffer sb = new StringBuffer(property > 0 ? "CREATE GLOBAL TEMPORARY TABLE " : "CREATE TABLE ");
		sb.append(getFullName()).append(" (");
		for (int i = 0; i < columns.size(); i++)
			sb.append(i > 0 ? "," : "").append(sep).append("  ").append(((Column) columns.get(i)).getDdl(ivdIotType));
		if (ivdIotType && iotPkName != null)
			sb.append(",").append(sep).append("  CONSTRAINT ").append(iotPkName).append(" PRIMARY KEY (").append(Util.join(iotPkColumns)).append(")");
		sb.append(sep).append(")");
		if (property > 0)
			sb.append(sep).append(property == 1 ? "ON COMMIT DELETE ROWS" : "ON COMMIT PRESERVE ROWS");
		if (ivdIotType)
			sb.append(sep).append("ORGANIZATION INDEX PCTTHRESHOLD ").append(pctThreshold)
					.append(includingColumn != null ? " INCLUDING " + includingColumn : "");
		if (physAttr != null)
			sb.append(sep).append(physAttr.getDdl().trim());
		if (logging != null)
			sb.append(sep).append("YES".equals(logging) ? "LOGGING" : "NOLOGGING");
		if (ivdTablespace && tsName != null)
			sb.append(sep).append("TABLESPACE ").append(tsName);
		for (int i = 0; ivdColProp && i < lobColProps.length; i++)
			sb.append(sep).append(lobColProps[i].getDdl());
		if (ivdPartition && getPartitionCnt() > 0) {
			Partition first = partitions[0];
			sb.append(sep).append("PARTITION BY ").append(first.getType()).append(" (").append(Util.join(Arrays.asList(first.getColumns()))).append(")");
			if (first.getInterval() != null)
				sb.append(" INTERVAL (").append(first.getInterval()).append(")");
			if (isIvdSubPartition())
				sb.append(sep).append("SUBPARTITION BY ").append(first.getSubPartitions()[0].getType())
						.append(" (").append(first.getSubPartitions()[0].getColumn()).append(")");
			sb.append(sep).append("(");
			for (int i = 0; i < partitions.length; i++)
				sb.append(i > 0 ? "," : "").append(sep).append("  ").append(partitions[i].getDdl(sep));
			sb.append(sep).append(")");
		}
		return sb.toString();
	}
}
