/*
 * Checks how an export ends when its input or its server is wrong, using the exit status and
 * console that ExportRun captures. Mode conflicts end with status 1, unknown tables and users are
 * skipped with status 0, a server version that has no exporter gives 2, and a failed read of the
 * national character set gives 3, with no success message.
 */
package com.m.expimp.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ErrorPathTest {

	@Test
	void exactlyOneModeIsRequired() throws Exception {
		// SCRIPT=Y names no FULL, USER or TABLE mode, so the status is 1 and the console opens
		// with the usage text.
		ExportRun none = new ExportRun("DEMO", "SCRIPT=Y");
		assertEquals(1, none.status);
		assertTrue(none.console.startsWith("Usage:"));
		assertEquals(1, new ExportRun("DEMO", "USER=HR", "TABLE=HR.EMP").status);
		assertEquals(1, new ExportRun("DEMO", "FULL=Y", "USER=HR").status);
	}

	@Test
	void unknownTablesAndUsersAreSkipped() throws Exception {
		ExportRun run = new ExportRun("DEMO", "TABLE=HR.NOPE,NOBODY.EMP,HR.DEPT", "SCRIPT=Y");
		assertEquals(0, run.status);
		assertTrue(run.console.contains("table not found, skipped: HR.NOPE"), run.console);
		assertTrue(run.console.contains("table not found, skipped: NOBODY.EMP"));
		assertNotNull(run.record(1, "\"DEPT\""));

		run = new ExportRun("DEMO", "USER=NOBODY,HR", "SCRIPT=Y");
		assertEquals(0, run.status);
		assertTrue(run.console.contains("user not found, skipped: NOBODY"), run.console);
		assertNotNull(run.record(1, "\"EMP\""));
	}

	@Test
	void aServerVersionWithoutExporterStops() throws Exception {
		// This database holds the catalog and this one settings row only, and the console must
		// then name version 3.
		ExportRun run = ExportRun.onDatabase("V3", "INSERT INTO STUB_SETTINGS VALUES (3, 1, 2);", "USER=HR");
		assertEquals(2, run.status);
		assertTrue(run.console.contains("No exporter for server version 3"), run.console);
		assertFalse(run.console.contains("successfully"));
	}

	@Test
	void aFailedReadOfTheNationalCharacterSetStops() throws Exception {
		// Dropping the NCHAR_SET column after the settings row is inserted makes the read fail,
		// and the run must stop with status 3.
		ExportRun run = ExportRun.onDatabase("NO_NCHAR", "INSERT INTO STUB_SETTINGS VALUES (4, 1, 2);\n"
				+ "ALTER TABLE STUB_SETTINGS DROP COLUMN NCHAR_SET;", "USER=HR");
		assertEquals(3, run.status, run.console);
		assertFalse(run.console.contains("successfully"));
	}
}
