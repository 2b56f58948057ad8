package com.m.expimp.common;

public class Utils {

	/**
	 * The object model's DDL target for a server major version; the object model takes the
	 * version number itself.
	 */
	public static int toToolComTarget(int serverVer) {
		return serverVer;
	}
}
