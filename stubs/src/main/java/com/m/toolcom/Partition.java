package com.m.toolcom;

/**
 * Stand-in for the maker's object-model library: one partition of a table, with its
 * subpartitions.
 */
public class Partition {
	private String[] columns;
	private String type;
	private String name;
	private String highValue;
	private String tsName;
	private String interval;
	private PhysAttr physAttr = new PhysAttr(1);
	private SubPartition[] subPartitions = new SubPartition[0];

	public Partition(String[] columns, String type, String name, String highValue, String iniTrans,
			String pctFree, String tsName) {
		this(columns, type, name, highValue, iniTrans, pctFree, tsName, null, null);
	}

	/**
	 * The eighth argument is not kept.
	 */
	public Partition(String[] columns, String type, String name, String highValue, String iniTrans,
			String pctFree, String tsName, String unused, String interval) {
		this.columns = columns;
		this.type = type;
		this.name = name;
		this.highValue = highValue;
		this.tsName = tsName;
		this.interval = interval;
		physAttr.setPctFree(Integer.parseInt(pctFree));
		physAttr.setIvdPctFree(true);
		physAttr.setIniTrans(Integer.parseInt(iniTrans));
		physAttr.setIvdIniTrans(true);
	}

	public String getPatitionName() {
		return name;
	}

	/**
	 * No row data is exported, so no partition has data files.
	 */
	public int getFileCnt() {
		return 0;
	}

	public void setSubPartition(SubPartition[] subPartitions) {
		this.subPartitions = subPartitions;
	}

	public SubPartition[] getSubPartitions() {
		return subPartitions;
	}

	public String[] getColumns() {
		return columns;
	}

	public String getType() {
		return type;
	}

	public String getInterval() {
		return interval;
	}

	static String getBoundClause(String type, String bound) {
		if (bound == null || "HASH".equals(type))
			return "";
		return "RANGE".equals(type) ? " VALUES LESS THAN (" + bound + ")" : " VALUES (" + bound + ")";
	}

	public String getDdl(String sep) {
		StringBuffer sb = new StringBuffer("PARTITION ").append(name).append(getBoundClause(type, highValue));
		sb.append(physAttr.getDdl());
		if (tsName != null)
			sb.append(" TABLESPACE ").append(tsName);
		if (subPartitions.length > 0) {
			sb.append(sep).append("  (");
			for (int i = 0; i < subPartitions.length; i++)
				sb.append(i > 0 ? "," + sep + "   " : "").append(subPartitions[i].getDdl());
			sb.append(')');
		}
		return sb.toString();
	}
}
