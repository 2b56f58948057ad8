/*
 * Reads global identifiers, tablet layout and sharding columns for tables and indexes through
 * queries supplied by ExportQuery5, and stores them on the passed Table and Index objects. The
 * list readers walk the array and a scrollable result set in step. Each element is matched to the
 * current row by name, ignoring case, and on a mismatch previous() steps back so the row is tried
 * against the next element, which relies on both being in the same order. A gtid of 4294967295
 * keeps an object out of the returned lists. Tablet data is fetched per table once its gtid is
 * set, and sharding columns are later attached to those tablets.
 */
package com.m.expimp.exporter.v5;

import com.m.toolcom.dbobject.Index;
import com.m.toolcom.dbobject.Schema;
import com.m.toolcom.dbobject.Table;
import com.m.toolcom.dbobject.Tablet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InfiniData {
    /**
     * Returns null for a null or empty array. Otherwise it returns the indexes whose matched row
     * has a gtid other than 4294967295, and it sets the gtid on every matched index, excluded ones
     * included. Example: indexes A, B, C against rows A, C match A, compare row C with B and step
     * back, then match C. The loop ends early when rows run out, leaving later indexes unset.
     */
    public static List getGlobalIndexesInfo(Connection conn, ExportQuery5 eq5, Index[] indexes, Schema schema) throws SQLException {
        if (indexes == null || indexes.length == 0) {
            return null;
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List ilist = new ArrayList();
        // A scroll-insensitive result set is needed because the loop calls previous().
        pstmt = conn.prepareStatement(eq5.getSqlGlobalIndexesInfo(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        pstmt.setString(1, schema.getParamName());
        pstmt.setInt(2, schema.getUserId());
        rs = pstmt.executeQuery();

        for (int i = 0; i < indexes.length; i++) {
            Index index = indexes[i];
            if (rs.next() == false) {
                break;
            }
            String iname = rs.getString(3);
            long gtid = rs.getLong(2);
            if (index.getName().equalsIgnoreCase(iname)) {
                index.setGtid(gtid);

                if (gtid != 4294967295L) {
                    ilist.add(index);
                }
            } else {
                rs.previous();
            }
        }
        pstmt.close();

        return ilist;
    }

    /**
     * Uses the same walk as getGlobalIndexesInfo, with the table name as the third parameter so
     * the query is limited to that table's indexes.
     */
    public static List getGlobalIndexesInfoForTable(Connection conn, ExportQuery5 eq5, String tablename, Index[] indexes, Schema schema) throws SQLException {
        if (indexes == null || indexes.length == 0) {
            return null;
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List ilist = new ArrayList();
        pstmt = conn.prepareStatement(eq5.getSqlGlobalIndexInfoForTable(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        pstmt.setString(1, schema.getParamName());
        pstmt.setInt(2, schema.getUserId());
        pstmt.setString(3, tablename);
        rs = pstmt.executeQuery();

        for (int i = 0; i < indexes.length; i++) {
            Index index = indexes[i];
            if (rs.next() == false) {
                break;
            }
            String iname = rs.getString(3);
            long gtid = rs.getLong(2);
            if (index.getName().equalsIgnoreCase(iname)) {
                index.setGtid(gtid);

                if (gtid != 4294967295L) {
                    ilist.add(index);
                }
            } else {
                rs.previous();
            }
        }
        pstmt.close();

        return ilist;
    }


    /**
     * Returns null for a null or empty array; otherwise matches tables to rows as the index
     * readers do, taking the name from column 4. Unlike them, gtid and objid are set only when the
     * gtid is not 4294967295, and each such table then has its tablet loaded before it is added to
     * the list.
     */
    public static List getGlobalTablesInfo(Connection conn, ExportQuery5 eq5, Table[] tables, Schema schema) throws SQLException {
        if (tables == null || tables.length == 0) {
            return null;
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List tlist = new ArrayList();
        pstmt = conn.prepareStatement(eq5.getSqlGlobalTablesInfo(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        pstmt.setString(1, schema.getParamName());
        pstmt.setInt(2, schema.getUserId());
        rs = pstmt.executeQuery();

        int len = tables.length;
        for (int i = 0; i < len; i++) {
            Table table = tables[i];
            if (rs.next() == false) {
                break;
            }
            String tname = rs.getString(4);
            if (table.getName().equalsIgnoreCase(tname)) {
                long gtid = rs.getLong(1);
                long objid = rs.getLong(2);
                if (gtid != 4294967295L) {
                    table.setGtid(gtid);
                    table.setObjid(objid);
                    getTabletInfo(conn, eq5, table);
                    tlist.add(table);
                }
            } else {
                rs.previous();
            }
        }
        pstmt.close();

        return tlist;
    }

    /**
     * Single-table form: only the first row is read. The table is updated only when its name
     * matches and the gtid is not 4294967295.
     */
    public static void getGlobalTableInfo(Connection conn, ExportQuery5 eq5, Table table, Schema schema) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        pstmt = conn.prepareStatement(eq5.getSqlGlobalTableInfo(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        pstmt.setString(1, schema.getParamName());
        pstmt.setInt(2, schema.getUserId());
        pstmt.setString(3, table.getParamName());
        rs = pstmt.executeQuery();

        if (rs.next()) {
            String tname = rs.getString(4);
            if (table.getName().equalsIgnoreCase(tname)) {
                long gtid = rs.getLong(1);
                long objid = rs.getLong(2);
                if (gtid != 4294967295L) {
                    table.setGtid(gtid);
                    table.setObjid(objid);
                    getTabletInfo(conn, eq5, table);
                }
            }
        }
        pstmt.close();
    }

    /**
     * Does nothing for a null table or one whose gtid is 4294967295, which leaves any existing
     * tablet in place. Otherwise it builds a Tablet from the first row of the gtid query, passing
     * column 4 as the type and column 2 as the node count, each twice, and column 5 as buckets. No
     * row means no tablet is set.
     */
    private static void getTabletInfo(Connection conn, ExportQuery5 eq5, Table table) throws SQLException {
        if (table == null) {
            return;
        }
        if (table.getGtid() == 4294967295L) {
            return;
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        pstmt = conn.prepareStatement(eq5.getSqlTabletInfoForGtid(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        pstmt.setLong(1, table.getGtid());
        rs = pstmt.executeQuery();

        if (rs.next()) {
            int type = rs.getInt(4);
            int nodecnt = rs.getInt(2);
            int buckets = rs.getInt(5);
            Tablet tablet = new Tablet(type, null, nodecnt, null, buckets, type, nodecnt, null, null);
            table.setTablet(tablet);
        }
        pstmt.close();
    }

    /**
     * Rows must be grouped by table name, in the same order as the list. For each table,
     * consecutive rows with its name are collected until a different name appears; that row is
     * stepped back so the next table starts on it. Example: tables T1, T2 with rows T1.a, T1.b,
     * T2.c give T1 [a, b] and T2 [c]. Only tables that collect at least one column call
     * getTablet(), so those must already carry a tablet.
     */
    public static void getTabletColumns(Connection conn, ExportQuery5 eq5, List tables, Schema schema) throws SQLException {
        if (tables == null || tables.size() == 0) {
            return;
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        pstmt = conn.prepareStatement(eq5.getSqlTabletShardingColumns(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        pstmt.setString(1, schema.getParamName());

        rs = pstmt.executeQuery();

        Table table;
        List cols;
        String tname;
        String colname;
        int len = tables.size();
        for (int i = 0; i < len; i++) {
            table = (Table) tables.get(i);
            cols = new ArrayList();
            while (rs.next()) {
                tname = rs.getString(3);
                colname = rs.getString(4);
                if (table.getName().equalsIgnoreCase(tname)) {
                    cols.add(colname);
                } else {
                    rs.previous();
                    break;
                }
            }
            if (cols.size() > 0) {
                table.getTablet().setColumns(cols);
            }
        }

        pstmt.close();
    }

    /**
     * Collects every row whose name matches the table and ignores the rest, so unlike
     * getTabletColumns no row order is required. The table must carry a tablet whenever any column
     * is found.
     */
    public static void getSpecificTabletColumns(Connection conn, ExportQuery5 eq5, Table table, Schema schema) throws SQLException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        pstmt = conn.prepareStatement(eq5.getSqlSpecificTabletShardingColumns(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        pstmt.setString(1, schema.getParamName());
        pstmt.setString(2, table.getParamName());
        rs = pstmt.executeQuery();

        String tname;
        String colname;
        List cols = new ArrayList();
        while (rs.next()) {
            tname = rs.getString(3);
            colname = rs.getString(4);
            if (table.getName().equalsIgnoreCase(tname)) {
                cols.add(colname);
            }
        }
        if (cols.size() > 0) {
            table.getTablet().setColumns(cols);
        }
        pstmt.close();
    }
}
