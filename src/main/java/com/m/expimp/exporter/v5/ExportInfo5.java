/*
 * Exports database objects in the version-5 format. makeObject walks a list of objects and
 * serializes each one to the binary stream through the inherited serializeObject, adding
 * table-specific data for tables. In script mode it also prints DDL and comment statements. Binary
 * fields go into the inherited stream bos as a four-byte length followed by UTF-16BE bytes. Each
 * of the three export modes hands this exporter, its connection and a fresh ExportQuery5 to a
 * version-5 mode object and starts it.
 */
package com.m.expimp.exporter.v5;

import com.m.expimp.common.Utils;
import com.m.expimp.exporter.AbstractModeFull;
import com.m.expimp.exporter.AbstractModeTable;
import com.m.expimp.exporter.AbstractModeUser;
import com.m.expimp.exporter.ExportMain;
import com.m.expimp.exporter.v4sp1.ExportInfo4SP1;
import com.m.msl.logger.MLogger;
import com.m.toolcom.Util;
import com.m.toolcom.dbobject.DbObject;
import com.m.toolcom.dbobject.Index;
import com.m.toolcom.dbobject.MaterializedView;
import com.m.toolcom.dbobject.Table;
import com.m.toolcom.dbobject.Tablet;
import com.m.toolcom.dbobject.View;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.List;

public class ExportInfo5 extends ExportInfo4SP1 {
    public ExportInfo5(ExportMain exportMain) throws Exception {
        super(exportMain);
        MLogger.DEBUG("ExportInfo5");
    }

    /**
     * Tables are serialized under their own schema name rather than the schema argument, and then
     * get their extra table data. Every other object uses schemaName. Every element must be a
     * DbObject instance, or the cast fails.
     */
    public void makeObject(List list, String schemaName) throws SQLException, IOException {
        for (int i = 0; i < list.size(); i++) {
            DbObject dbObject = (DbObject) list.get(i);
            if (dbObject instanceof Table) {
                Table table = (Table) dbObject;
                serializeObject(dbObject, table.getSchemaName());
                serializeTable(table);

            } else {
                serializeObject(dbObject, schemaName);
            }

            // In script mode a renamed index goes only to the trace output, as its plain DDL.
            // Every other object has its DDL for the export server version written to the script,
            // each statement followed by a slash line.
            if (exportParam.isScript()) {
                if (dbObject instanceof Index && ((Index) dbObject).isRename()) {
                    exportFile.trace(dbObject.getDdlStmt(false) + "\n/", true);
                } else {
                    exportFile.printToScript(dbObject.getDdlStmt(true, 1, Utils.toToolComTarget(exportParam.getExportServerVer())) + "\n/", true);

                    // Only tables, views and materialized views print comment statements here;
                    // other objects that report comments print nothing more.
                    if (dbObject.hasComments()) {
                        if (dbObject instanceof Table) {
                            String comments = getComments(((Table) dbObject).getCommentStmt());
                            exportFile.printToScript(comments, true);
                        } else if (dbObject instanceof View) {
                            String comments = getComments(((View) dbObject).getCommentStmt());
                            exportFile.printToScript(comments, true);
                        } else if (dbObject instanceof MaterializedView) {
                            String comments = getComments(((MaterializedView) dbObject).getCommentStmt());
                            exportFile.printToScript(comments, true);
                        }

                    }
                }

            } else {
                MLogger.TRACE("    Exporting " + dbObject.getName());
            }


        }
    }

    protected void serializeObject(DbObject dbObject, String schemaName) throws IOException, SQLException {
        super.serializeObject(dbObject, schemaName);
    }

    /**
     * Writes the comment statement of a table, view or materialized view as a four-byte length
     * filled by Util.int2bytes, followed by the UTF-16BE bytes. For a two-character comment that
     * is a length of 4 and then four bytes. Objects without comments, or of any other type, add
     * nothing to the stream.
     */
    protected void serializeComment(DbObject dbObject) throws IOException {
        if (dbObject.hasComments()) {
            if (dbObject instanceof Table) {
                strBytes = getComments(((Table) dbObject).getCommentStmt()).getBytes("UTF-16BE");
                Util.int2bytes(strBytes.length, lenBytes, 0, 4);
                bos.write(lenBytes);
                bos.write(strBytes);
            } else if (dbObject instanceof View) {
                strBytes = getComments(((View) dbObject).getCommentStmt()).getBytes("UTF-16BE");
                Util.int2bytes(strBytes.length, lenBytes, 0, 4);
                bos.write(lenBytes);
                bos.write(strBytes);
            } else if (dbObject instanceof MaterializedView) {
                strBytes = getComments(((MaterializedView) dbObject).getCommentStmt()).getBytes("UTF-16BE");
                Util.int2bytes(strBytes.length, lenBytes, 0, 4);
                bos.write(lenBytes);
                bos.write(strBytes);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////
    ////////////////////////// EXPORT MODE ///////////////////////////////////////////////////////////////////////

    protected void exportModeFull() throws Exception {
        // Full mode also receives exportParam; the user and table modes are built without it.
        AbstractModeFull modeFull = new ModeFull5(this, exportConn, new ExportQuery5(), exportParam);
        modeFull.start();
    }     //exportModeFull

    protected void exportModeUser() throws Exception {
        MLogger.DEBUG("exportModeUser()");
        AbstractModeUser modeUser = new ModeUser5(this, exportConn, new ExportQuery5());

        modeUser.start();
    }      //exportModeUser

    protected void exportModeTable() throws Exception {
        AbstractModeTable modeTable = new ModeTable5(this, exportConn, new ExportQuery5());
        modeTable.start();
    }       //exportModeTable

    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    protected void serializeTable(Table table) throws IOException, UnsupportedEncodingException {
        super.serializeTable(table);

        // After the superclass data, and only when TARGETDB equals TID ignoring case, the tablet
        // DDL is appended as a length-prefixed UTF-16BE field. With no tablet or an empty DDL,
        // lenBytes stays four zero bytes and is still written, so for this target the prefix is
        // always present.
        if (exportParam.getValue("TARGETDB").equalsIgnoreCase("TID")) {
            Tablet tablet = table.getTablet();
            String tabletDdl = null;
            int len = 0;
            byte[] strBytes = null;
            byte[] lenBytes = new byte[4];
            if (tablet != null) {
                tabletDdl = tablet.getDdlStmt(true);
                // len counts characters, not bytes. It only decides whether the DDL bytes are
                // written, while the prefix holds the byte length.
                len = tabletDdl.length();
                if (tabletDdl != null && !tabletDdl.equals("")) {
                    strBytes = tabletDdl.getBytes("UTF-16BE");
                    Util.int2bytes(strBytes.length, lenBytes, 0, 4);
                }
            }
            bos.write(lenBytes);
            if (len > 0) {
                bos.write(strBytes);
            }
        }
    }


}
