/*
 * Gives the version-3 table mode an abstract base that adds nothing of its own: the constructor
 * hands the export info, connection and query straight to AbstractModeTable.
 */
package com.m.expimp.exporter.v3;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.AbstractModeTable;

public abstract class ModeTable3 extends AbstractModeTable {

	public ModeTable3(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery) {
		super(exportInfo, exportConn, exportQuery);
	}
}
