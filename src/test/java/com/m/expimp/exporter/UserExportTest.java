/*
 * Checks user-mode exports of HR and SCOTT on each demo version. The script must hold fourteen
 * statements in a fixed order from sequence to grant, plus the comments, materialized views and
 * types that depend on the version, and the dump must hold one record per statement. A second test
 * gives two users same-named objects and checks that they stay apart.
 */
package com.m.expimp.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class UserExportTest {

	/**
	 * Returns where the text first occurs and fails, showing the whole script, when it is absent,
	 * so each call is also an assertion.
	 */
	private static int at(String script, String text) {
		int i = script.indexOf(text);
		assertTrue(i >= 0, text + " in\n" + script);
		return i;
	}

	@ParameterizedTest
	@ValueSource(strings = { "DEMO4", "DEMO5", "DEMO" })
	void userExportOnEachVersion(String sid) throws Exception {
		ExportRun run = new ExportRun(sid, "USER=HR,SCOTT", "SCRIPT=Y");
		assertEquals(0, run.status, run.console);
		int version = run.header[0];
		String s = run.script;
		int sequence = at(s, "CREATE SEQUENCE \"HR\".\"EMP_SEQ\"\nINCREMENT BY 1 START WITH 1001\nMINVALUE 1 MAXVALUE 9999999999999999999999999999\nNOCYCLE CACHE 20 NOORDER\n/");
		int table = at(s, "CREATE TABLE \"HR\".\"DEPT\"");
		int index = at(s, "CREATE UNIQUE INDEX \"DEPT_PK\"");
		int constraint = at(s, "ADD CONSTRAINT \"DEPT_PK\" PRIMARY KEY (\"DEPT_ID\")");
		int link = at(s, "CREATE DATABASE LINK \"REMOTE_LNK\"\nCONNECT TO SCOTT USING 'remote:8629:DEMO'");
		int synonym = at(s, "CREATE SYNONYM \"HR\".\"STAFF\" FOR \"HR\".\"EMP\"");
		int view = at(s, "CREATE OR REPLACE VIEW \"HR\".\"EMP_V\"\nAS SELECT e.emp_id");
		int library = at(s, "CREATE OR REPLACE LIBRARY \"HR\".\"MATHLIB\" AS '/usr/lib/libm.so'");
		int scott = at(s, "CREATE TABLE \"SCOTT\".\"BONUS\"");
		int foreignKey = at(s, "FOREIGN KEY (\"DEPT_ID\") REFERENCES \"DEPT\" (\"DEPT_ID\") ON DELETE CASCADE");
		int pkg = at(s, "CREATE OR REPLACE PACKAGE emp_pkg AS\n  PROCEDURE raise(p_emp NUMBER, p_pct NUMBER);\nEND emp_pkg;\n/");
		int body = at(s, "CREATE OR REPLACE PACKAGE BODY emp_pkg AS\n  PROCEDURE raise(p_emp NUMBER, p_pct NUMBER) IS\n  BEGIN\n");
		int procedure = at(s, "CREATE OR REPLACE PROCEDURE raise_all(p_pct NUMBER) IS");
		int grant = at(s, "GRANT SELECT ON \"HR\".\"DEPT\" TO \"SCOTT\" WITH GRANT OPTION\n/");
		// Each position must exceed the one before. A failure at i names the later statement of
		// the pair, so i = 1 means the table came before the sequence.
		int[] order = { sequence, table, index, constraint, link, synonym, view, library, scott, foreignKey, pkg, body, procedure, grant };
		for (int i = 1; i < order.length; i++)
			assertTrue(order[i - 1] < order[i], "statement " + i + " out of order");
		assertTrue(s.contains("-- . . exporting tables\n"));
		assertTrue(s.contains("GRANT SELECT ON \"SCOTT\".\"BONUS\" TO \"HR\"\n/"));
		assertTrue(s.contains("GRANT UPDATE (\"SALARY\", \"NAME\") ON \"HR\".\"EMP\" TO \"SCOTT\"\n/"));
		assertFalse(s.contains("GRANT UPDATE ON"), "a column grant is no table grant");
		// Column comments, materialized view logs, materialized views and their indexes come only
		// from version 5, so each check is an equality with version >= 5.
		assertEquals(version >= 5, s.contains("COMMENT ON COLUMN \"HR\".\"EMP_V\".\"DEPT_NAME\" IS 'Name of the department'"));
		assertEquals(version >= 5, s.contains("CREATE MATERIALIZED VIEW LOG ON \"HR\".\"EMP\"\nTABLESPACE \"USR\"\nWITH PRIMARY KEY (\"SALARY\")\nINCLUDING NEW VALUES\n/"));
		assertEquals(version >= 5, s.contains("CREATE MATERIALIZED VIEW \"HR\".\"DEPT_SAL_MV\"\nBUILD IMMEDIATE\nREFRESH FORCE ON DEMAND"));
		assertEquals(version >= 5, s.contains("-- . . exporting materialized view indexes\nCREATE INDEX \"DEPT_SAL_MV_IX\"\nON \"DEPT_SAL_MV\""));
		// The && limits this check to version 5 and up; on version 4 it passes whatever the script
		// holds.
		assertFalse(s.contains("CREATE TABLE \"HR\".\"DEPT_SAL_MV\"") && version >= 5, "a materialized view is no table");
		// From version 5 the index rename is printed to the console, not to the script.
		assertEquals(version >= 5, run.console.contains("ALTER INDEX \"HR\".\"DEPT_NAME_UK\" RENAME TO \"DEPT_NAME_UX\"\n/"), run.console);
		// Only version 6 opens the script with the types section, address_t first.
		assertEquals(version == 6, s.startsWith("-- exporting types\n\nCREATE OR REPLACE TYPE address_t AS OBJECT (\n  street VARCHAR2(40),\n  city VARCHAR2(20));\n/\n-- "), s);
		// every statement of the script, comments aside, has its object record in the dump, and so
		// has the rename, which goes to the log only
		int statements = version >= 5 ? 1 : 0;
		for (String statement : s.split("\n/\n"))
			if (!statement.replaceAll("(?m)^--.*\n", "").startsWith("COMMENT"))
				statements++;
		assertEquals(statements, run.records.size());
		// SALES has four columns, each read as a name and a type.
		assertEquals(4, run.record(1, "\"SALES\"").columns.size());
		// the partition and index-column walks give each table and index its own rows
		assertEquals(2, run.record(1, "\"SALES\"").partitionCount);
		assertEquals(0, run.record(1, "\"JOB_HIST\"").partitionCount);
		at(s, "(SUBPARTITION \"P2024_EAST\" VALUES ('EAST') TABLESPACE HR_DATA,");
		at(s, "ON \"EMP\" (UPPER(\"NAME\"), \"DEPT_ID\" ASC)");
		at(s, "ON \"EMP\" (\"SALARY\" ASC)");
	}

	@Test
	void sameNamedObjectsOfTwoUsersStayApart() throws Exception {
		// After loading the demo, this database gives SCOTT its own ADDRESS_T type and an
		// index-organized JOB_HIST with a key, so both users own objects with HR's names.
		ExportRun run = ExportRun.onDatabase("TWINS", "RUNSCRIPT FROM @STUB_DB || '/DEMO.sql';\n"
				+ "INSERT INTO ALL_SOURCE VALUES ('SCOTT', 'ADDRESS_T', 'TYPE', 1, 'TYPE address_t AS OBJECT (zip VARCHAR2(10));');\n"
				+ "INSERT INTO ALL_DEPENDENCIES VALUES ('SCOTT', 'ADDRESS_T', 'TYPE', 'SYS', 'STANDARD', 'PACKAGE');\n"
				+ "INSERT INTO ALL_TABLES VALUES ('SCOTT', 'JOB_HIST', NULL, 2, 0, 'YES', NULL, 'NO', '1', 'DISABLED', 'DISABLED', 'IOT');\n"
				+ "INSERT INTO ALL_TAB_COMMENTS VALUES ('SCOTT', 'JOB_HIST', 'TABLE', NULL);\n"
				+ "INSERT INTO ALL_TAB_COLUMNS VALUES ('SCOTT', 'JOB_HIST', 'EMP_ID', 1, 'NUMBER', NULL, 22, 0, 6, 0, 'N', NULL, NULL);\n"
				+ "INSERT INTO ALL_INDEXES VALUES ('SCOTT', 'JOB_HIST_PK', 'IOT - TOP', 'SCOTT', 'JOB_HIST', 'UNIQUE', 'USR', 10, 2, 'YES', 'NO', 'NO', 50, 1);\n"
				+ "INSERT INTO ALL_CONSTRAINTS VALUES ('SCOTT', 'JOB_HIST_PK', 'JOB_HIST', 'PRIMARY KEY', 'P', 'ENABLED', NULL, 'USER NAME', NULL, NULL, NULL, 'JOB_HIST_PK');\n"
				+ "INSERT INTO ALL_CONS_COLUMNS VALUES ('SCOTT', 'JOB_HIST_PK', 'JOB_HIST', 'EMP_ID', 1);\n"
				+ "INSERT INTO ALL_SEGMENTS VALUES ('SCOTT', 'JOB_HIST', 'TABLE', 'USR');",
				"USER=HR,SCOTT", "SCRIPT=Y");
		assertEquals(0, run.status, run.console);
		// each user's type is its own, and HR's index-organized table keeps its own INCLUDING column
		assertTrue(run.script.startsWith("-- exporting types\n\nCREATE OR REPLACE TYPE address_t AS OBJECT (\n  street VARCHAR2(40),\n  city VARCHAR2(20));\n/\n"
				+ "CREATE OR REPLACE TYPE address_t AS OBJECT (zip VARCHAR2(10));\n/\n-- "), run.script);
		// HR's JOB_HIST must keep INCLUDING JOB_TITLE, even though SCOTT's same-named table has
		// only an EMP_ID column.
		at(run.script, "ORGANIZATION INDEX PCTTHRESHOLD 50 INCLUDING \"JOB_TITLE\"");
	}
}
