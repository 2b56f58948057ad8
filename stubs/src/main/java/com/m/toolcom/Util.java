package com.m.toolcom;

import java.util.List;

/**
 * Stand-in for the maker's object-model library (com.m.toolcom): byte and name helpers that the
 * exporter and the objects use.
 */
public class Util {

	/**
	 * Writes the len low bytes of value into bytes from off on, most significant first.
	 */
	public static void int2bytes(int value, byte[] bytes, int off, int len) {
		for (int i = len - 1; i >= 0; i--) {
			bytes[off + i] = (byte) value;
			value >>= 8;
		}
	}

	public static String unquote(String name) {
		return name == null ? null : name.replaceAll("\"", "");
	}

	/**
	 * Joins the items with ", ".
	 */
	public static String join(List items) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(items.get(i));
		}
		return sb.toString();
	}
}
