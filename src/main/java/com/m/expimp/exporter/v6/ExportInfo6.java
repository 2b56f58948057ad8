/*
 * Replaces the table and user steps of the version-5 export so that each builds its version-6 mode
 * with a fresh ExportQuery6 and the inherited connection, then starts it at once.
 */
package com.m.expimp.exporter.v6;

import com.m.expimp.exporter.AbstractModeTable;
import com.m.expimp.exporter.AbstractModeUser;
import com.m.expimp.exporter.ExportMain;
import com.m.expimp.exporter.v5.ExportInfo5;

/**
 * Version 6 exporter: the version-5 records, with the version-6 table and user modes and queries.
 */
public class ExportInfo6 extends ExportInfo5 {

	public ExportInfo6(ExportMain exportMain) throws Exception {
		super(exportMain);
	}

	protected void exportModeTable() throws Exception {
		// Each call gets its own query object, while exportConn is the inherited field and is not
		// opened here.
		AbstractModeTable modeTable = new ModeTable6(this, exportConn, new ExportQuery6());
		modeTable.start();
	}

	protected void exportModeUser() throws Exception {
		AbstractModeUser modeUser = new ModeUser6(this, exportConn, new ExportQuery6());
		modeUser.start();
	}
}
