/*
 * Version-5 full-export mode inherits everything from the version-4 mode and passes the info,
 * connection, query and export parameters to it unchanged.
 */
package com.m.expimp.exporter.v5;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.ExportParam;
import com.m.expimp.exporter.v4.ModeFull4;

public class ModeFull5 extends ModeFull4 {

	public ModeFull5(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery, ExportParam exportParam) {
		super(exportInfo, exportConn, exportQuery, exportParam);
	}
}
