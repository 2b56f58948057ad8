package com.m.toolcom.dbobject;

import com.m.toolcom.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's object-model library: how a table of the TID target is split into
 * tablets over the nodes. Only the type, node count, bucket count and columns are kept.
 */
public class Tablet {
	private int type;
	private int nodeCnt;
	private int buckets;
	private List columns = new ArrayList();

	public Tablet(int type, String a, int nodeCnt, String b, int buckets, int type2, int nodeCnt2, String c, String d) {
		this.type = type;
		this.nodeCnt = nodeCnt;
		this.buckets = buckets;
	}

	public void setColumns(List columns) {
		this.columns = columns;
	}

	public String getDdlStmt(boolean multiLine) {
		return "TABLET TYPE " + type + " NODES " + nodeCnt + " BUCKETS " + buckets
				+ (multiLine ? "\n" : " ") + "COLUMNS (" + Util.join(columns) + ")";
	}
}
