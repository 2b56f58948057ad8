package com.m.msl.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the maker's logger library: the static calls the exporter makes, over
 * java.util.logging.
 */
public class MLogger {
	private static final Logger LOG = Logger.getLogger("com.m");

	static {
		// the console shows the exporter's own trace; the logger speaks only of warnings
		LOG.setLevel(Level.WARNING);
	}

	public static void DEBUG(String text) {
		LOG.fine(text);
	}

	public static void INFO(String text) {
		LOG.info(text);
	}

	public static void TRACE(String text) {
		LOG.finest(text);
	}

	public static boolean isInfoEnabled() {
		return LOG.isLoggable(Level.INFO);
	}

	public static boolean isTraceEnabled() {
		return LOG.isLoggable(Level.FINEST);
	}
}
