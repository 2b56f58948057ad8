/*
 * Parses KEY=VALUE arguments into a map laid over preset defaults, and answers the mode and the
 * Y/N switches from that map.
 */
package com.m.expimp.exporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The KEY=VALUE arguments of an export; keys are case-insensitive.
 */
public class ExportParam {
	public static final int MODE_FULL = 1;
	public static final int MODE_USER = 2;
	public static final int MODE_TABLE = 3;

	private Map values = new HashMap();
	private int exportServerVer;

	public ExportParam(String[] args) {
		// Defaults go in first, so arguments override them; keys without a default, such as USER,
		// TABLE or LOG, read as null when absent.
		values.put("IP", "localhost");
		values.put("SCRIPT", "N");
		values.put("INDEX", "Y");
		values.put("CONSTRAINT", "Y");
		values.put("GZIP", "N");
		values.put("TARGETDB", "DEFAULT");
		values.put("INDEX_PARALLEL_CNT", "-1");
		values.put("STATISTICS", "N");
		values.put("FILE", "expdat.dat");
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			// Arguments without '=' or starting with it are ignored. Key and value are trimmed and
			// the key uppercased, so ' user = a ' is stored as USER=a. A repeated key keeps its
			// last value.
			if (eq > 0)
				values.put(args[i].substring(0, eq).trim().toUpperCase(), args[i].substring(eq + 1).trim());
		}
	}

	public String getValue(String key) {
		return (String) values.get(key.toUpperCase());
	}

	private boolean isYes(String key) {
		// Case-insensitive, so 'y' counts; any other value, or null, counts as no.
		return "Y".equalsIgnoreCase(getValue(key));
	}

	/**
	 * MODE_FULL, MODE_USER or MODE_TABLE; 0 unless exactly one of FULL=Y, USER and TABLE is given.
	 */
	public int getMode() {
		int mode = 0;
		int count = 0;
		if (isYes("FULL")) {
			mode = MODE_FULL;
			count++;
		}
		if (getValue("USER") != null) {
			mode = MODE_USER;
			count++;
		}
		if (getValue("TABLE") != null) {
			mode = MODE_TABLE;
			count++;
		}
		// For example FULL=Y together with USER=A counts 2 and gives 0.
		return count == 1 ? mode : 0;
	}

	public boolean isScript() {
		return isYes("SCRIPT");
	}

	public boolean isIndex() {
		return isYes("INDEX");
	}

	public boolean isConstraint() {
		return isYes("CONSTRAINT");
	}

	public boolean isGzipPack() {
		return isYes("GZIP");
	}

	public boolean isStatistics() {
		return isYes("STATISTICS");
	}

	public int getExportServerVer() {
		return exportServerVer;
	}

	public void setExportServerVer(int exportServerVer) {
		this.exportServerVer = exportServerVer;
	}
}
