package com.m.expimp.importer.converter;

/**
 * The server's character set codes and their names.
 */
public class Charset {
	private static final String[] NAMES = { "UNKNOWN", "UTF8", "AL16UTF16", "KO16KSC5601", "US7ASCII" };

	public static String getName(int code) {
		return code > 0 && code < NAMES.length ? NAMES[code] : NAMES[0];
	}
}
