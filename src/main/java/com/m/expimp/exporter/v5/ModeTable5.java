/*
 * Version-5 table mode inherits everything from ModeTable4 and passes its info, connection and
 * query to it unchanged.
 */
package com.m.expimp.exporter.v5;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.v4.ModeTable4;

public class ModeTable5 extends ModeTable4 {

	public ModeTable5(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery) {
		super(exportInfo, exportConn, exportQuery);
	}
}
