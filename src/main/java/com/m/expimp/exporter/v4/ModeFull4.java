/*
 * Version-4 full-export mode is a concrete AbstractModeFull with no behaviour of its own; its
 * constructor only passes the info, connection, query and export parameters to the parent.
 */
package com.m.expimp.exporter.v4;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.AbstractModeFull;
import com.m.expimp.exporter.ExportParam;

public class ModeFull4 extends AbstractModeFull {

	public ModeFull4(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery, ExportParam exportParam) {
		super(exportInfo, exportConn, exportQuery, exportParam);
	}
}
