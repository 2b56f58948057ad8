/*
 * Version-5 SP1 user mode inherits everything from ModeUser5 and passes its info, connection and
 * query to it unchanged.
 */
package com.m.expimp.exporter.v5sp1;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.v5.ModeUser5;

public class ModeUser5SP1 extends ModeUser5 {

	public ModeUser5SP1(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery) {
		super(exportInfo, exportConn, exportQuery);
	}
}
