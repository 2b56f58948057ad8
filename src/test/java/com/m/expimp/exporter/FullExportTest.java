/*
 * Runs a full export on the DEMO4, DEMO5 and DEMO databases and checks the script. Tablespaces
 * come first with their data files, autoextend and extent clauses, then tables in order, then a
 * database link carrying its password, and the column and role grants last. System users, DBA
 * grants and temporary tablespaces must stay out.
 */
package com.m.expimp.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class FullExportTest {

	@ParameterizedTest
	@ValueSource(strings = { "DEMO4", "DEMO5", "DEMO" })
	void fullExportOnEachVersion(String sid) throws Exception {
		ExportRun run = new ExportRun(sid, "FULL=Y", "SCRIPT=Y");
		assertEquals(0, run.status, run.console);
		assertEquals(ExportParam.MODE_FULL, run.header[1]);
		String s = run.script;
		// The script must open with the tablespace section, USR first, and each statement must end
		// on a line holding only a slash.
		assertTrue(s.startsWith("-- . exporting tablespaces\nCREATE TABLESPACE \"USR\"\nDATAFILE '/data/usr001.dtf' SIZE 104857600 AUTOEXTEND ON NEXT 1048576 MAXSIZE 1073741824\nLOGGING\nEXTENT MANAGEMENT LOCAL AUTOALLOCATE\n/"), s);
		assertTrue(s.contains("DATAFILE '/data/hr_data01.dtf' SIZE 52428800 AUTOEXTEND OFF, '/data/hr_data02.dtf'"));
		assertTrue(s.contains("EXTENT MANAGEMENT LOCAL UNIFORM SIZE 1048576"));
		assertFalse(s.contains("TEMP"), "only permanent tablespaces");
		// HR's tables come before SCOTT's.
		assertTrue(s.indexOf("CREATE TABLE \"HR\".\"EMP\"") < s.indexOf("CREATE TABLE \"SCOTT\".\"BONUS\""));
		assertTrue(s.contains("CONNECT TO SCOTT IDENTIFIED BY"), "the DBA link query gives the password");
		assertTrue(s.contains("GRANT UPDATE (\"SALARY\", \"NAME\") ON \"HR\".\"EMP\" TO \"SCOTT\"\n/"), "column grants from the DBA views");
		// The script must end with the role and system grants, grouped by grantee: APP_ROLE, then
		// HR, then SCOTT.
		assertTrue(s.endsWith("GRANT CREATE VIEW TO \"APP_ROLE\"\n/\nGRANT APP_ROLE TO \"HR\" WITH ADMIN OPTION\n/\n"
				+ "GRANT CREATE MATERIALIZED VIEW TO \"HR\"\n/\nGRANT CREATE SESSION TO \"HR\"\n/\nGRANT CREATE TABLE TO \"HR\"\n/\n"
				+ "GRANT APP_ROLE TO \"SCOTT\"\n/\nGRANT CREATE SESSION TO \"SCOTT\"\n/\n"), s);
		// the system users and their grants stay out
		assertFalse(s.contains("\"SYS\""));
		assertFalse(s.contains("DBA"));
		assertFalse(s.contains("CREATE ANY TABLE"));
		// HR_DATA's type-13 record names two data files: splitting its DDL on '/data/ gives three
		// pieces, and three minus one is 2.
		assertEquals(2, run.record(13, "\"HR_DATA\"").ddl.split("'/data/").length - 1);
	}
}
