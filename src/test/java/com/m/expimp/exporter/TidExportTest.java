/*
 * Checks TARGETDB=TID exports in user and table mode. Table records gain a tablet string, which is
 * empty when the table has no usable global id, and some indexes are left out of the dump. A plain
 * table export has no tablet and keeps those indexes.
 */
package com.m.expimp.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class TidExportTest {

	@Test
	void tablesGetTabletsAndIndexesTheirGlobalIds() throws Exception {
		ExportRun run = new ExportRun("DEMO", "USER=HR", "TARGETDB=TID");
		assertEquals(0, run.status, run.console);
		assertEquals("TABLET TYPE 1 NODES 4 BUCKETS 16\nCOLUMNS (\"EMP_ID\")", run.record(1, "\"EMP\"").tablet);
		// gtid 4294967295, or no global id at all: an empty tablet record
		assertEquals("", run.record(1, "\"DEPT\"").tablet);
		assertEquals("", run.record(1, "\"SALES\"").tablet);
		assertNotNull(run.record(2, "\"EMP_PK\""));
		// With TID, EMP_PK keeps its record while EMP_SAL_IX and DEPT_PK have none; the plain run
		// at the end shows EMP_SAL_IX is written without TID.
		assertNull(run.record(2, "\"EMP_SAL_IX\""));
		assertNull(run.record(2, "\"DEPT_PK\""));

		run = new ExportRun("DEMO", "TABLE=HR.EMP,HR.DEPT", "TARGETDB=TID");
		assertEquals("TABLET TYPE 1 NODES 4 BUCKETS 16\nCOLUMNS (\"EMP_ID\")", run.record(1, "\"EMP\"").tablet);
		assertEquals("", run.record(1, "\"DEPT\"").tablet);
		assertNotNull(run.record(2, "\"EMP_PK\""));
		assertNull(run.record(2, "\"EMP_SAL_IX\""));

		run = new ExportRun("DEMO", "TABLE=HR.EMP");
		assertNull(run.record(1, "\"EMP\"").tablet);
		assertNotNull(run.record(2, "\"EMP_SAL_IX\""));
	}
}
