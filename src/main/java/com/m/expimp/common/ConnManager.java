package com.m.expimp.common;

import com.m.expimp.exporter.ExportParam;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Holds the connection to the server that the parameters IP, PORT, SID, USERNAME and PASSWORD
 * name.
 */
public class ConnManager {
	private Connection mainConn;

	public ConnManager(ExportParam exportParam) throws SQLException {
		String url = "jdbc:m:thin:@" + exportParam.getValue("IP") + ":" + exportParam.getValue("PORT") + ":"
				+ exportParam.getValue("SID");
		mainConn = DriverManager.getConnection(url, exportParam.getValue("USERNAME"), exportParam.getValue("PASSWORD"));
	}

	public Connection getMainConn() {
		return mainConn;
	}

	public void close() throws SQLException {
		mainConn.close();
	}
}
