package com.m.expimp.exporter;

import com.m.expimp.common.ConnManager;
import com.m.expimp.common.Utils;
import com.m.toolcom.Util;
import com.m.toolcom.dbobject.DbObject;
import com.m.toolcom.dbobject.Table;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the dump file: a header (server version, mode, character set, national character set,
 * 2 bytes each), then one object record per exported object, each table's followed by its table
 * record. Strings are a 4-byte byte length and their UTF-16BE bytes.
 */
public abstract class AbstractExportInfo {
	protected OutputStream bos;
	protected byte[] strBytes;
	protected byte[] lenBytes = new byte[4];
	protected ConnManager exportConn;
	protected ExportParam exportParam;
	protected ExportFile exportFile;
	protected int expCharCode;
	protected int expNCharCode;

	protected AbstractExportInfo(ExportMain exportMain) throws Exception {
		exportConn = exportMain.getExportConn();
		exportParam = exportMain.getExportParam();
		exportFile = exportMain.getExportFile();
	}

	/**
	 * Writes the header, then runs the mode that the parameters name.
	 */
	public void export() throws Exception {
		setExpCharSet();
		bos = new BufferedOutputStream(new FileOutputStream(exportParam.getValue("FILE")));
		try {
			byte[] bytes = new byte[2];
			int[] header = { exportParam.getExportServerVer(), exportParam.getMode(), expCharCode, expNCharCode };
			for (int i = 0; i < header.length; i++) {
				Util.int2bytes(header[i], bytes, 0, 2);
				bos.write(bytes);
			}
			int mode = exportParam.getMode();
			if (mode == ExportParam.MODE_FULL)
				exportModeFull();
			else if (mode == ExportParam.MODE_USER)
				exportModeUser();
			else
				exportModeTable();
		} finally {
			bos.close();
		}
	}

	/**
	 * Writes each object's record (and a table's table record) to the dump, and its DDL to the
	 * script.
	 */
	public void makeObject(List list, String schemaName) throws SQLException, IOException {
		for (int i = 0; i < list.size(); i++) {
			DbObject dbObject = (DbObject) list.get(i);
			serializeObject(dbObject, schemaName);
			if (dbObject instanceof Table)
				serializeTable((Table) dbObject);
			exportFile.printToScript(dbObject.getDdlStmt(true, 1, Utils.toToolComTarget(exportParam.getExportServerVer())) + "\n/", true);
		}
	}

	public void makeObject(DbObject dbObject, String schemaName) throws SQLException, IOException {
		List list = new ArrayList();
		list.add(dbObject);
		makeObject(list, schemaName);
	}

	protected void writeString(String text) throws IOException {
		strBytes = (text == null ? "" : text).getBytes("UTF-16BE");
		Util.int2bytes(strBytes.length, lenBytes, 0, 4);
		bos.write(lenBytes);
		bos.write(strBytes);
	}

	/**
	 * The object record: type code (2 bytes), schema name, object name, DDL, then the comments.
	 */
	protected void serializeObject(DbObject dbObject, String schemaName) throws IOException, SQLException {
		byte[] bytes = new byte[2];
		Util.int2bytes(dbObject.getObjectType(), bytes, 0, 2);
		bos.write(bytes);
		writeString(schemaName != null ? schemaName : dbObject.getSchemaName());
		writeString(dbObject.getName());
		writeString(dbObject.getDdlStmt(true, 1, Utils.toToolComTarget(exportParam.getExportServerVer())));
		serializeComment(dbObject);
	}

	protected void serializeComment(DbObject dbObject) throws IOException {
	}

	protected abstract void serializeTable(Table table) throws IOException, UnsupportedEncodingException;

	/**
	 * The COMMENT statements, each ending in "\n/".
	 */
	protected String getComments(List commentStmts) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < commentStmts.size(); i++)
			sb.append(i > 0 ? "\n" : "").append(commentStmts.get(i)).append("\n/");
		return sb.toString();
	}

	protected abstract void setExpCharSet() throws Exception;

	protected abstract void exportModeFull() throws Exception;

	protected abstract void exportModeUser() throws Exception;

	protected abstract void exportModeTable() throws Exception;
}
