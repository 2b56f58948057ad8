/*
 * Stand-in for the server's JDBC driver. There is no network: jdbc:m:thin:@IP:PORT:SID opens an
 * in-memory H2 database named SID, loaded once per JVM from catalog.sql and SID.sql in the folder
 * that the system property m.stub.db names (default stubs/db).
 */
package com.m.internal.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public class MDriver implements Driver {
	private static final String PREFIX = "jdbc:m:thin:@";
	private static final Set loaded = new HashSet();

	static {
		try {
			DriverManager.registerDriver(new MDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String sid = url.substring(url.lastIndexOf(':') + 1);
		Connection h2 = DriverManager.getConnection("jdbc:h2:mem:" + sid + ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1");
		synchronized (loaded) {
			if (loaded.add(sid)) {
				// SID.sql may load another script with RUNSCRIPT FROM @STUB_DB || '/NAME.sql'.
				String dir = new File(System.getProperty("m.stub.db", "stubs/db")).getAbsolutePath().replace('\\', '/').replace("'", "''");
				Statement st = h2.createStatement();
				try {
					st.execute("SET @STUB_DB '" + dir + "'");
					st.execute("RUNSCRIPT FROM '" + dir + "/catalog.sql'");
					st.execute("RUNSCRIPT FROM '" + dir + "/" + sid + ".sql'");
				} catch (SQLException e) {
					loaded.remove(sid);
					st.execute("SHUTDOWN");
					throw e;
				}
				st.close();
			}
		}
		return new MInternalConnection(h2);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
