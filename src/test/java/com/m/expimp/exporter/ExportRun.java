/*
 * The constructor puts SID, port, credentials and the output file in front of the caller's
 * arguments and swaps System.out for a buffer for the length of the run. It then reads the
 * FILE.sql script and parses the binary dump. Tests read the final fields directly and look up
 * records by type and name.
 */
package com.m.expimp.exporter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs an export through ExportMain as a user starts it, into a temporary folder, and reads back
 * what it wrote: the exit status, the console, the script and the dump's records.
 */
class ExportRun {
	final int status;
	final String console;
	final String script;
	/**
	 * These are the four shorts that open the dump; the tests read index 0 as the server version
	 * and index 1 as the export mode.
	 */
	final int[] header = new int[4];
	final List<Record> records = new ArrayList<>();

	/**
	 * This is one object record of the dump. Columns, gzip, partitions and tablet are filled only
	 * for type 1, and comments only for the types that may carry them; otherwise they stay empty
	 * or null.
	 */
	static class Record {
		int type;
		String schema, name, ddl, comments, tablet;
		List<String> columns = new ArrayList<>();
		int gzip, subPartition, partitionCount;
		List<String> partitions = new ArrayList<>();
	}

	ExportRun(String sid, String... args) throws IOException {
		File dir = Files.createTempDirectory("exp").toFile();
		String file = new File(dir, "out.dat").getPath();
		// The caller's arguments are copied in after the five fixed ones, starting at index 5.
		String[] all = new String[args.length + 5];
		all[0] = "SID=" + sid;
		all[1] = "PORT=8629";
		all[2] = "USERNAME=SYS";
		all[3] = "PASSWORD=demo";
		all[4] = "FILE=" + file;
		System.arraycopy(args, 0, all, 5, args.length);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Console output goes into a UTF-8 buffer, and the finally restores the real System.out
		// even when run throws, so later tests still print.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			status = new ExportMain().run(all);
		} finally {
			System.setOut(out);
		}
		console = buf.toString("UTF-8");
		// The script is read from the dump's path plus .sql; when that file is absent the script
		// is the empty string.
		File sql = new File(file + ".sql");
		script = sql.exists() ? new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8) : "";
		// A missing or empty dump has length 0 and is not parsed, which leaves records empty.
		// Tablet strings are expected only when some argument contains TARGETDB=TID.
		if (new File(file).length() > 0)
			readDump(new DataInputStream(new BufferedInputStream(new FileInputStream(file))), String.join(" ", args).contains("TARGETDB=TID"));
	}

	/**
	 * Runs an export on a database of its own: SID.sql holds the given SQL, beside copies of
	 * stubs/db's scripts (so RUNSCRIPT FROM @STUB_DB || '/DEMO.sql' loads the demo first).
	 */
	static ExportRun onDatabase(String sid, String sql, String... args) throws IOException {
		File dir = Files.createTempDirectory("db").toFile();
		for (File script : new File("stubs/db").listFiles())
			Files.copy(script.toPath(), new File(dir, script.getName()).toPath());
		Files.write(new File(dir, sid + ".sql").toPath(), sql.getBytes(StandardCharsets.UTF_8));
		// The JDBC driver reads this property to find its scripts, and the finally clears it so
		// later runs use the default folder. The driver loads each SID once per JVM, so every call
		// should use a SID that no earlier run has used.
		System.setProperty("m.stub.db", dir.getPath());
		try {
			return new ExportRun(sid, args);
		} finally {
			System.clearProperty("m.stub.db");
		}
	}

	/**
	 * Reads an int byte count and then that many bytes as UTF-16BE, so a count of 8 gives four
	 * characters. A negative count throws when the array is created.
	 */
	private static String str(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_16BE);
	}

	/**
	 * A comment record (version 5 on) is told from the table record by its text.
	 */
	private void readDump(DataInputStream in, boolean tid) throws IOException {
		// Reads the header first; header[0] decides below whether comments and tablets are
		// present.
		for (int i = 0; i < 4; i++)
			header[i] = in.readShort();
		// Records are read until the stream reports no more bytes available.
		while (in.available() > 0) {
			Record r = new Record();
			r.type = in.readShort();
			r.schema = str(in);
			r.name = str(in);
			r.ddl = str(in);
			// From version 5, records of types 1, 4 and 10 may carry a comments string next. The
			// code peeks at its length and first bytes, rewinds, and reads the string only if its
			// text begins with COMMENT.
			if (header[0] >= 5 && (r.type == 1 || r.type == 4 || r.type == 10)) {
				in.mark(16);
				int n = in.readInt();
				// A zero or negative length gives an empty peek, and longer ones are cut to 20
				// bytes, which is 10 characters and enough to test the 7-character prefix COMMENT.
				byte[] b = new byte[Math.min(n > 0 ? n : 0, 20)];
				in.readFully(b);
				in.reset();
				if (new String(b, StandardCharsets.UTF_16BE).startsWith("COMMENT"))
					r.comments = str(in);
			}
			// A table record holds a column count, then a name string and a type string per
			// column, joined here with a space, then the gzip flag, the sub-partition flag and the
			// partition count.
			if (r.type == 1) {
				int n = in.readInt();
				for (int c = 0; c < n; c++)
					r.columns.add(str(in) + " " + str(in));
				r.gzip = in.readShort();
				r.subPartition = in.readShort();
				r.partitionCount = in.readInt();
				// With no partitions one int still follows and is skipped; with partitions, an int
				// after each name is skipped.
				if (r.partitionCount == 0)
					in.readInt();
				for (int p = 0; p < r.partitionCount; p++) {
					r.partitions.add(str(in));
					in.readInt();
				}
				// The tablet string exists only in version-5-and-up dumps made with TARGETDB=TID;
				// otherwise tablet stays null.
				if (tid && header[0] >= 5)
					r.tablet = str(in);
			}
			records.add(r);
		}
	}

	/**
	 * Returns the first record of that type whose name matches exactly, quotes included (\"EMP\"
	 * with its double quotes), or null when none matches.
	 */
	Record record(int type, String name) {
		for (Record r : records)
			if (r.type == type && r.name.equals(name))
				return r;
		return null;
	}
}
