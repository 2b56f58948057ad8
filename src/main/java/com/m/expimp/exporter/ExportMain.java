/*
 * Runs one export from the command line. It parses the arguments, opens the log and script,
 * connects, and picks the exporter by the server's major version (4, 5 or 6) before calling its
 * export. Each exporter is handed this object, whose getters expose the parameters, files and
 * connection.
 */
package com.m.expimp.exporter;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.v4.ExportInfo4;
import com.m.expimp.exporter.v5.ExportInfo5;
import com.m.expimp.exporter.v6.ExportInfo6;

/**
 * Starts an export: reads the KEY=VALUE arguments, connects, and runs the exporter of the
 * server's major version.
 */
public class ExportMain {
	private ExportParam exportParam;
	private ExportFile exportFile;
	private ConnManager exportConn;

	public ExportParam getExportParam() {
		return exportParam;
	}

	public ExportFile getExportFile() {
		return exportFile;
	}

	public ConnManager getExportConn() {
		return exportConn;
	}

	public static void main(String[] args) {
		System.exit(new ExportMain().run(args));
	}

	/**
	 * Returns the exit status: 0 done, 1 wrong arguments, 2 no exporter for the server version, 3
	 * the export failed.
	 */
	public int run(String[] args) {
		exportParam = new ExportParam(args);
		// Mode 0 means either no mode or more than one; it returns before any file or connection
		// is opened.
		if (exportParam.getMode() == 0) {
			System.out.println(Messages.getString("ExportMain.usage"));
			return 1;
		}
		try {
			exportFile = new ExportFile(exportParam);
			// The inner finally closes the connection and the files on every path, including the
			// unsupported-version return; an exception still reaches the outer catch and yields 3.
			try {
				exportConn = new ConnManager(exportParam);
				int version = exportConn.getMainConn().getMetaData().getDatabaseMajorVersion();
				exportParam.setExportServerVer(version);
				AbstractExportInfo exportInfo;
				if (version == 4) {
					exportInfo = new ExportInfo4(this);
				} else if (version == 5) {
					exportInfo = new ExportInfo5(this);
				} else if (version == 6) {
					exportInfo = new ExportInfo6(this);
				} else {
					exportFile.trace(Messages.getString("ExportMain.version") + version, true);
					return 2;
				}
				exportInfo.export();
				exportFile.trace(Messages.getString("ExportMain.done"), true);
				return 0;
			} finally {
				if (exportConn != null)
					exportConn.close();
				exportFile.close();
			}
		} catch (Exception e) {
			System.out.println(Messages.getString("ExportMain.failed") + e);
			return 3;
		}
	}
}
