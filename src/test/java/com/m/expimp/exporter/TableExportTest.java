/*
 * Checks table-mode exports on each demo version: the DDL the script holds for tables, LOBs,
 * partitions, indexes, constraints, comments and grants, the order of its statements, and the dump
 * records read back through ExportRun. Further tests cover an index-organized table on versions 5
 * and 4 and how the export options change the output.
 */
package com.m.expimp.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class TableExportTest {

	@ParameterizedTest
	@ValueSource(strings = { "DEMO4", "DEMO5", "DEMO" })
	void tableExportOnEachVersion(String sid) throws Exception {
		ExportRun run = new ExportRun(sid, "TABLE=HR.SALES,HR.EMP,HR.DEPT", "SCRIPT=Y");
		// header[0] is the server version, so each version-dependent check below holds on all
		// three databases.
		int version = run.header[0];
		assertEquals(0, run.status, run.console);
		assertEquals(ExportParam.MODE_TABLE, run.header[1]);
		// In table mode, header[2] must be 1 and header[3] must be 2.
		assertEquals(1, run.header[2]);
		assertEquals(2, run.header[3]);
		String s = run.script;
		assertTrue(s.contains("CREATE TABLE \"HR\".\"EMP\" (\n  \"EMP_ID\" NUMBER(6),"), s);
		assertTrue(s.contains("\"HIRE_DATE\" DATE DEFAULT SYSDATE"));
		assertTrue(s.contains("LOB (\"RESUME\") STORE AS"));
		// On version 6 an interval clause follows the range key on the same line; on earlier
		// versions the key is followed by a newline.
		assertTrue(s.contains("PARTITION BY RANGE (\"SALE_DATE\")" + (version == 6 ? " INTERVAL (NUMTOYMINTERVAL(1, 'YEAR'))" : "\n")));
		assertTrue(s.contains("SUBPARTITION BY LIST (\"REGION\")"));
		assertTrue(s.contains("(SUBPARTITION \"P2023_EAST\" VALUES ('EAST')"));
		assertTrue(s.contains("CREATE UNIQUE INDEX \"EMP_PK\"\nON \"EMP\" (\"EMP_ID\" ASC)"));
		assertTrue(s.contains("ON \"EMP\" (\"HIRE_DATE\" ASC) REVERSE"));
		assertTrue(s.contains("ON \"EMP\" (UPPER(\"NAME\"), \"DEPT_ID\" ASC)"), "function-based index");
		// Bitmap indexes appear only on version 6 and local partitioned indexes only from version
		// 5, so these checks compare against the version test rather than assert true.
		assertEquals(version == 6, s.contains("CREATE BITMAP INDEX \"EMP_DEPT_BIX\""));
		assertEquals(version >= 5, s.contains("LOCAL (PARTITION \"P2023\" TABLESPACE \"HR_DATA\", PARTITION \"P2024\""));
		assertTrue(s.contains("ADD CONSTRAINT \"EMP_PK\" PRIMARY KEY (\"EMP_ID\")"));
		assertTrue(s.contains("ADD CONSTRAINT \"DEPT_NAME_UK\" UNIQUE (\"DEPT_NAME\")"));
		assertTrue(s.contains("ADD CONSTRAINT \"EMP_SAL_CK\" CHECK (SALARY > 0)"));
		assertTrue(s.contains("ALTER TABLE \"EMP\" MODIFY (\"NAME\" NOT NULL)"));
		assertTrue(s.contains("FOREIGN KEY (\"DEPT_ID\") REFERENCES \"DEPT\" (\"DEPT_ID\") ON DELETE CASCADE\n/"));
		assertEquals(version >= 5, s.contains("COMMENT ON COLUMN \"HR\".\"EMP\".\"SALARY\" IS 'Monthly salary'\n/"));
		// Foreign keys refer to other tables, so they must follow every CREATE TABLE, including
		// DEPT's.
		assertTrue(s.indexOf("CREATE TABLE \"HR\".\"DEPT\"") < s.indexOf("FOREIGN KEY"), "foreign keys after all tables");
		// each table's grants follow its constraints, column grants with their columns
		int empGrant = s.indexOf("GRANT SELECT ON \"HR\".\"EMP\" TO \"SCOTT\"\n/");
		// EMP's grant must lie between its last constraint, EMP_SAL_CK, and the next table's
		// CREATE.
		assertTrue(s.indexOf("EMP_SAL_CK") < empGrant && empGrant < s.indexOf("CREATE TABLE \"HR\".\"DEPT\""), s);
		assertTrue(s.indexOf("GRANT UPDATE (\"SALARY\", \"NAME\") ON \"HR\".\"EMP\" TO \"SCOTT\"") > empGrant);
		int deptGrant = s.indexOf("GRANT SELECT ON \"HR\".\"DEPT\" TO \"SCOTT\" WITH GRANT OPTION\n/");
		assertTrue(s.indexOf("ADD CONSTRAINT \"DEPT_PK\"") < deptGrant && deptGrant < s.indexOf("FOREIGN KEY"));
		// Exactly three type-12 records are expected. The column grant's record is named by its
		// privilege, UPDATE, and its DDL holds the column list.
		assertEquals(3, run.records.stream().filter(r -> r.type == 12).count());
		assertTrue(run.record(12, "UPDATE").ddl.contains("(\"SALARY\", \"NAME\")"));
		// No piece left by splitting on a newline, slash and newline may still contain a newline
		// followed by a slash, so every slash line must end with its own newline.
		for (String statement : s.split("\n/\n"))
			assertFalse(statement.contains("\n/"), statement);

		// SALES is the partitioned table: its first column reads as name and type joined by a
		// space, it has two partitions with P2023 first, and its sub-partition flag is 1.
		ExportRun.Record sales = run.record(1, "\"SALES\"");
		assertEquals("\"HR\"", sales.schema);
		assertEquals("\"SALE_ID\" NUMBER", sales.columns.get(0));
		assertEquals(1, sales.subPartition);
		assertEquals(2, sales.partitionCount);
		assertEquals("\"P2023\"", sales.partitions.get(0));
		assertTrue(sales.ddl.startsWith("CREATE TABLE \"HR\".\"SALES\""));
		// From version 5, EMP's table and column comments ride in its table record, joined by
		// slash lines; on version 4 comments stays null.
		assertEquals(version >= 5 ? "COMMENT ON TABLE \"HR\".\"EMP\" IS 'Employees'\n/\nCOMMENT ON COLUMN \"HR\".\"EMP\".\"SALARY\" IS 'Monthly salary'\n/" : null,
				run.record(1, "\"EMP\"").comments);
		// EMP is not partitioned, so its count is 0, and readDump has skipped the single int that
		// follows.
		assertEquals(0, run.record(1, "\"EMP\"").partitionCount);
		// The foreign key's own record, of type 3, carries the REFERENCES clause.
		assertTrue(run.record(3, "\"EMP_DEPT_FK\"").ddl.contains("REFERENCES"));
	}

	@Test
	void indexOrganizedTableKeepsItsKeyAndNotNullInline() throws Exception {
		// On version 5 the key and the NOT NULL stay inside CREATE TABLE, so the script has no
		// ALTER TABLE at all.
		String s = new ExportRun("DEMO5", "TABLE=HR.JOB_HIST", "SCRIPT=Y").script;
		assertTrue(s.contains("\"EMP_ID\" NUMBER(6) NOT NULL,"), s);
		assertTrue(s.contains("CONSTRAINT \"JOB_HIST_PK\" PRIMARY KEY (\"EMP_ID\", \"START_DATE\")\n)\nORGANIZATION INDEX PCTTHRESHOLD 50 INCLUDING \"JOB_TITLE\""));
		assertFalse(s.contains("ALTER TABLE"));
		// version 4 knows no index-organized tables: the key and NOT NULL go as constraints
		s = new ExportRun("DEMO4", "TABLE=HR.JOB_HIST", "SCRIPT=Y").script;
		assertTrue(s.contains("ALTER TABLE \"JOB_HIST\" MODIFY (\"EMP_ID\" NOT NULL)"), s);
		assertFalse(s.contains("ORGANIZATION INDEX"));
	}

	@Test
	void optionsShapeTheExport() throws Exception {
		// USR must become USERS2 in the output even though the remap names usr in lower case.
		// OTHER is used by no table here, so it changes nothing. INDEX_PARALLEL_CNT=4 gives
		// PARALLEL 4, and GZIP=Y sets the table record's gzip flag to 1.
		ExportRun run = new ExportRun("DEMO", "TABLE=HR.EMP,HR.DEPT", "SCRIPT=Y", "INDEX_PARALLEL_CNT=4", "REMAP_TABLESPACE=usr:USERS2,OTHER:X", "GZIP=Y");
		assertTrue(run.script.contains("TABLESPACE \"USERS2\"\nLOB"), run.script);
		assertFalse(run.script.contains("TABLESPACE \"USR\"\n"));
		assertTrue(run.script.contains("TABLESPACE \"USERS2\"\nPARALLEL 4\n/"));
		assertEquals(1, run.record(1, "\"EMP\"").gzip);
		// Without the option, an index ends with NOPARALLEL.
		assertTrue(new ExportRun("DEMO", "TABLE=HR.EMP", "SCRIPT=Y").script.contains("\nNOPARALLEL\n/"));

		// INDEX=N and CONSTRAINT=N drop every index and ALTER TABLE statement and the type-2 index
		// records. Without GZIP the gzip flag is 0.
		run = new ExportRun("DEMO", "TABLE=HR.EMP,HR.DEPT", "SCRIPT=Y", "INDEX=N", "CONSTRAINT=N");
		assertFalse(run.script.contains("INDEX"), run.script);
		assertFalse(run.script.contains("ALTER TABLE"));
		assertEquals(0, run.record(1, "\"EMP\"").gzip);
		assertNull(run.record(2, "\"EMP_PK\""));
	}
}
