package com.m.toolcom;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's object-model library: the partitioning of an index, LOCAL (1) or
 * GLOBAL (2); partitioning types 1 RANGE, 2 LIST, 3 HASH.
 */
public class IndexPartition {
	private static final String[] TYPES = { "", "RANGE", "LIST", "HASH", "" };
	private int locality;
	private int type;
	private boolean removeDoubleQuotation;
	private List columns = new ArrayList();
	private List partitions = new ArrayList();

	public IndexPartition(int locality, int type) {
		this.locality = locality;
		this.type = type;
	}

	public void setRemoveDoubleQuotation(boolean removeDoubleQuotation) {
		this.removeDoubleQuotation = removeDoubleQuotation;
	}

	public void setColumns(List columns) {
		this.columns = columns;
	}

	public void addPartition(String name, String tsName, String bound) {
		String partition = "PARTITION " + (removeDoubleQuotation ? Util.unquote(name) : name);
		if (locality == 2)
			partition += Partition.getBoundClause(TYPES[type], bound);
		partitions.add(partition + (tsName != null ? " TABLESPACE " + tsName : ""));
	}

	public String getDdl() {
		String list = partitions.size() > 0 ? " (" + Util.join(partitions) + ")" : "";
		if (locality == 1)
			return "LOCAL" + list;
		return "GLOBAL PARTITION BY " + TYPES[type] + " (" + Util.join(columns) + ")" + list;
	}
}
