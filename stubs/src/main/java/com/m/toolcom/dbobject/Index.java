package com.m.toolcom.dbobject;

import com.m.toolcom.IndexPartition;
import com.m.toolcom.PhysAttr;
import com.m.toolcom.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's object-model library: an index, or the rename of a constraint's index.
 * Index types: 2 unique, 4 bitmap, 5 R-tree, 6 XML, anything else normal.
 */
public class Index extends DbObject {
	private String tableSchema;
	private String tableName;
	private boolean ivdTableOwner = true;
	private String tsName;
	private boolean ivdTablespace;
	private int indexType;
	private boolean reverse;
	private boolean ivdParallel;
	private boolean parallel;
	private int paralValue;
	private boolean logging;
	private boolean ivdLogging;
	private PhysAttr physAttr;
	private IndexPartition indexPartition;
	private List colList = new ArrayList();
	private String renameTo;
	private long gtid;

	public Index(String schemaName, String name, String tableSchema, String tableName, int dbType) {
		super(name, schemaName);
		this.tableSchema = tableSchema;
		this.tableName = tableName;
	}

	public int getObjectType() {
		return 2;
	}

	public String getTableSchema() {
		return tableSchema;
	}

	public String getTableName() {
		return tableName;
	}

	public void setIvdTableOwner(boolean ivdTableOwner) {
		this.ivdTableOwner = ivdTableOwner;
	}

	public void setTsName(String tsName) {
		this.tsName = tsName;
	}

	public void setIvdTablespace(boolean ivdTablespace) {
		this.ivdTablespace = ivdTablespace;
	}

	public void setIndexType(int indexType) {
		this.indexType = indexType;
	}

	public void setIvdIndexType(boolean ivdIndexType) {
	}

	public void setIsReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public void setIvdReverse(boolean ivdReverse) {
	}

	public void setIvdParallel(boolean ivdParallel) {
		this.ivdParallel = ivdParallel;
	}

	public void setIsParallel(boolean parallel) {
		this.parallel = parallel;
	}

	public void setParalValue(int paralValue) {
		this.paralValue = paralValue;
	}

	public void setIsLogging(boolean logging) {
		this.logging = logging;
	}

	public void setIvdLogging(boolean ivdLogging) {
		this.ivdLogging = ivdLogging;
	}

	public void setPhysAttr(PhysAttr physAttr) {
		this.physAttr = physAttr;
	}

	public void setIvdPhysAttr(boolean ivdPhysAttr) {
	}

	public void setIvdPartitioned(boolean ivdPartitioned) {
	}

	public boolean isRemoveDoubleQuotation() {
		return false;
	}

	public void setIndexPartition(IndexPartition indexPartition) {
		this.indexPartition = indexPartition;
	}

	public IndexPartition getIndexPartition() {
		return indexPartition;
	}

	public void setColList(List colList) {
		this.colList = colList;
	}

	public void setIvdColList(boolean ivdColList) {
	}

	/**
	 * Makes this object the rename of the index that carries this name to newName.
	 */
	public void setRenameTo(String newName) {
		this.renameTo = newName;
	}

	public boolean isRename() {
		return renameTo != null;
	}

	public void setGtid(long gtid) {
		this.gtid = gtid;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		if (isRename())
			return "ALTER INDEX " + getFullName() + " RENAME TO " + renameTo;
		String sep = multiLine ? "\n" : " ";
		StringBuffer sb = new StringBuffer("CREATE ");
		sb.append(indexType == 2 ? "UNIQUE " : indexType == 4 ? "BITMAP " : "").append("INDEX ").append(getFullName());
		sb.append(sep).append("ON ").append(ivdTableOwner ? tableSchema + "." + tableName : tableName);
		sb.append(" (").append(Util.join(colList)).append(")");
		if (reverse)
			sb.append(" REVERSE");
		if (ivdLogging)
			sb.append(sep).append(logging ? "LOGGING" : "NOLOGGING");
		if (physAttr != null)
			sb.append(physAttr.getDdl());
		if (ivdTablespace && tsName != null)
			sb.append(" TABLESPACE ").append(tsName);
		if (ivdParallel)
			sb.append(sep).append(parallel ? "PARALLEL " + paralValue : "NOPARALLEL");
		if (indexPartition != null)
			sb.append(sep).append(indexPartition.getDdl());
		return sb.toString();
	}
}
