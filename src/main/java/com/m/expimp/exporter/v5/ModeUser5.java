/*
 * Version-5 user mode inherits everything from ModeUser4 and passes its info, connection and query
 * to it unchanged.
 */
package com.m.expimp.exporter.v5;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.v4.ModeUser4;

public class ModeUser5 extends ModeUser4 {

	public ModeUser5(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery) {
		super(exportInfo, exportConn, exportQuery);
	}
}
