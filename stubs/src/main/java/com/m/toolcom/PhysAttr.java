package com.m.toolcom;

/**
 * Stand-in for the maker's object-model library: the physical attributes of a segment.
 */
public class PhysAttr {
	private int pctFree;
	private int iniTrans;
	private boolean ivdPctFree;
	private boolean ivdIniTrans;

	public PhysAttr(int dbType) {
	}

	public void setPctFree(int pctFree) {
		this.pctFree = pctFree;
	}

	public void setIvdPctFree(boolean ivdPctFree) {
		this.ivdPctFree = ivdPctFree;
	}

	public void setIniTrans(int iniTrans) {
		this.iniTrans = iniTrans;
	}

	public void setIvdIniTrans(boolean ivdIniTrans) {
		this.ivdIniTrans = ivdIniTrans;
	}

	public String getDdl() {
		return (ivdPctFree ? " PCTFREE " + pctFree : "") + (ivdIniTrans ? " INITRANS " + iniTrans : "");
	}
}
