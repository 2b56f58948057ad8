/*
 * Holds the two output writers of an export. trace prints to standard output and also to the LOG
 * file when one is given. printToScript writes only when SCRIPT=Y opened FILE plus '.sql'
 * (expdat.dat.sql with the default FILE) and does nothing otherwise.
 */
package com.m.expimp.exporter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * The log (console and LOG file) and the DDL script (FILE + ".sql" with SCRIPT=Y) of an export.
 */
public class ExportFile {
	private PrintWriter log;
	private PrintWriter script;
	private boolean statistics;

	public ExportFile(ExportParam exportParam) throws IOException {
		if (exportParam.getValue("LOG") != null)
			log = open(exportParam.getValue("LOG"));
		if (exportParam.isScript())
			script = open(exportParam.getValue("FILE") + ".sql");
		statistics = exportParam.isStatistics();
	}

	private static PrintWriter open(String fileName) throws IOException {
		// Files are written as UTF-8 through a PrintWriter without auto-flush, so text can stay
		// buffered until close.
		return new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
	}

	public void trace(String text, boolean newline) {
		text = newline ? text + "\n" : text;
		System.out.print(text);
		if (log != null)
			log.print(text);
	}

	public void printToScript(String text, boolean newline) {
		if (script != null)
			script.print(newline ? text + "\n" : text);
	}

	public boolean isStatistics() {
		return statistics;
	}

	/**
	 * Must run at the end, or buffered text may never reach the files.
	 */
	public void close() {
		if (log != null)
			log.close();
		if (script != null)
			script.close();
	}
}
