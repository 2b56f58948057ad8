package com.m.expimp.exporter.v3;

import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.ExportMain;
import com.m.expimp.exporter.Messages;
import com.m.expimp.importer.converter.Charset;
import com.m.internal.jdbc.MInternalConnection;
import com.m.toolcom.Column;
import com.m.toolcom.Util;
import com.m.toolcom.dbobject.Table;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Base of the version exporters: the server character set and the base table record.
 */
public abstract class ExportInfo3 extends AbstractExportInfo {

	public ExportInfo3(ExportMain exportMain) throws Exception {
		super(exportMain);
	}

	/**
	 * The table record: the column count (4 bytes), then each column's name and data type.
	 */
	protected void serializeTable(Table table) throws IOException, UnsupportedEncodingException {
		List columns = table.getColumns();
		Util.int2bytes(columns.size(), lenBytes, 0, 4);
		bos.write(lenBytes);
		for (int i = 0; i < columns.size(); i++) {
			writeString(((Column) columns.get(i)).getName());
			writeString(((Column) columns.get(i)).getDataType());
		}
	}

	protected void setExpCharSet() throws Exception {
		expCharCode = ((MInternalConnection) exportConn.getMainConn()).getServerCharSet();
		exportFile.trace(Messages.getString("ExportInfo3.0") + Charset.getName(expCharCode), true);
	}
}
