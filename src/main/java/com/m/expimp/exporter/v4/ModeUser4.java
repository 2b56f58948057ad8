/*
 * Version-4 user-export mode is a concrete AbstractModeUser that only passes its info, connection
 * and query to the parent.
 */
package com.m.expimp.exporter.v4;

import com.m.expimp.common.ConnManager;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.AbstractModeUser;

public class ModeUser4 extends AbstractModeUser {

	public ModeUser4(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery) {
		super(exportInfo, exportConn, exportQuery);
	}
}
