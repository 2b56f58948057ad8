package com.m.expimp.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class ErrorPathTest {

	@Test
	void exactlyOneModeIsRequired() throws Exception {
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
		File dir = Files.createTempDirectory("db").toFile();
		Files.copy(Paths.get("stubs/db/catalog.sql"), new File(dir, "catalog.sql").toPath());
		Files.write(new File(dir, "V3.sql").toPath(), "INSERT INTO STUB_SETTINGS VALUES (3, 1, 2);".getBytes());
		System.setProperty("m.stub.db", dir.getPath());
		try {
			ExportRun run = new ExportRun("V3", "USER=HR");
			assertEquals(2, run.status);
			assertTrue(run.console.contains("No exporter for server version 3"), run.console);
			assertFalse(run.console.contains("successfully"));
		} finally {
			System.clearProperty("m.stub.db");
		}
	}
}
