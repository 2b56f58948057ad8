package com.m.expimp.exporter.v4;

import com.m.expimp.common.ConnManager;
import com.m.expimp.common.Entity;
import com.m.expimp.exporter.AbstractExportInfo;
import com.m.expimp.exporter.AbstractExportQuery;
import com.m.expimp.exporter.v3.ModeTable3;
import com.m.msl.logger.MLogger;
import com.m.toolcom.LobColProp;
import com.m.toolcom.Partition;
import com.m.toolcom.SubPartition;
import com.m.toolcom.dbobject.Constraint;
import com.m.toolcom.dbobject.Index;
import com.m.toolcom.dbobject.Table;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ModeTable4 extends ModeTable3
{
  public ModeTable4(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery)
  {
    super(exportInfo, exportConn, exportQuery);
  }

  /**
   * Exports CHECK (1), PRIMARY KEY (2), UNIQUE (3) and NOT NULL (5) constraints of a single table.
   * Referential constraints are exported by exportTableRefConsts.
   */
  protected void exportTableConsts(Table table)
    throws SQLException, IOException
  {
    MLogger.DEBUG("table name : " + table.getName());
    if (!this.exportParam.isConstraint()) {
      return;
    }

    String sql = this.exportQuery.getSqlConstraint();
    String condition = "   and table_name = ? ";
    // MessageFormat treats a single quote as the start of a quoted literal. Doubling the quotes
    // keeps the SQL string literals intact and lets {0} be substituted.
    sql = sql.replaceAll("'", "''");
    sql = MessageFormat.format(sql, new Object[] { condition });

    PreparedStatement pstmt = this.conn.prepareStatement(sql);
    pstmt.setString(1, table.getParamSchema());
    // Bind 2 belongs to the appended table_name condition.
    pstmt.setString(2, table.getParamName());
    ResultSet rs = pstmt.executeQuery();

    int constType = -1;

    // The heading is traced only when at least one row exists.
    if (rs.next()) {
      this.exportFile.trace(Messages.getString("ModeTable4.0"), true);
      do
      {
        String schemaName = rs.getString(5);
        String constName = rs.getString(1);
        String objName = rs.getString(2);
        String tmp = rs.getString(3);
        if (tmp.equals("CHECK")) {
          constType = 1;
        } else if (tmp.equals("PRIMARY KEY")) {
          // Tables flagged by isIvdIotType skip their PRIMARY KEY and NOT NULL rows.
          if (table.isIvdIotType())
            continue;
          constType = 2;
        } else if (tmp.equals("UNIQUE")) {
          constType = 3;
        } else {
          // Inside a do-while, continue jumps to the rs.next() test, so a skipped row still
          // advances the cursor.
          if ((!(tmp.equals("NOT NULL"))) || (this.useInlineNotNullConstraint) || (table.isIvdIotType()))
            continue;
          constType = 5;
        }

        Constraint constraint = new Constraint(constName, schemaName, objName, constType, 1, 3);
        constraint.setIvdOwner(false);

        if (rs.getString(4).equals("ENABLED"))
          constraint.setEnabled(true);
        else
          constraint.setEnabled(false);
        constraint.setCondition(rs.getString(6));
        constraint.setManualFlag(rs.getString(7).equals("Y"));

        setConstColumn(constraint);

        if (constType == 4) {
          setRefConst(constraint);
        }
        this.exportInfo.makeObject(constraint, constraint.getSchemaName());
      }

      while (rs.next());
    }

    pstmt.close();
  }

  /**
   * Builds an IN list with one placeholder per table; three tables give "( ?, ?, ?)". An empty
   * array yields an empty IN list.
   */
  protected void exportTableRefConsts(Entity[] tables)
    throws SQLException, IOException
  {
    if (!this.exportParam.isConstraint()) {
      return;
    }

    StringBuffer sb = new StringBuffer(this.exportQuery.getSqlRefConstraint());
    sb.append(" where con_type = 'REFERENTIAL' ");
    sb.append("   and owner||'.'||table_name in (");
    for (int i = 0; i < tables.length; i++) {
      if (i > 0) sb.append(",");
      sb.append(" ?");
    }
    sb.append(")");
    sb.append(" order by constraint_name ");

    PreparedStatement pstmt = this.conn.prepareStatement(sb.toString());
    for (int i = 0; i < tables.length; i++) {
      // Each bind is "schema.table", matching owner||'.'||table_name in the query.
      pstmt.setString(i + 1, tables[i].getParamSchemaName() + "." + tables[i].getParamTableName());
    }

    ResultSet rs = pstmt.executeQuery();

    int constType = -1;
    if (rs.next()) {
      this.exportFile.trace(Messages.getString("ModeTable4.1"), true);
      do
      {
        String schemaName = rs.getString(5);
        String constName = rs.getString(1);
        String objectName = rs.getString(2);

        constType = 4;

        Constraint constraint = new Constraint(constName, schemaName, objectName, constType, 1, 3);
        constraint.setIvdOwner(false);

        if (rs.getString(4).equals("ENABLED"))
          constraint.setEnabled(true);
        else {
          constraint.setEnabled(false);
        }

        constraint.setCondition(rs.getString(6));
        constraint.setManualFlag(rs.getString(7).equals("Y"));

        String deleteRule = rs.getString(8);

        // Only CASCADE and SET NULL are recorded. Any other delete rule leaves the constraint's
        // default.
        if ((deleteRule.equals("CASCADE")) || (deleteRule.equals("SET NULL"))) {
          constraint.setDeleteRule(deleteRule);
          constraint.setIvdDeleteRule(true);
        }

        setConstColumn(constraint);

        setRefConst(constraint);

        this.exportInfo.makeObject(constraint, constraint.getSchemaName());
      }

      while (rs.next());
    }

    pstmt.close();
  }

  /**
   * Loads the key a foreign key refers to. Each row replaces the previous refConst, so the last
   * row wins.
   */
  protected void setRefConst(Constraint constraint)
    throws SQLException
  {
    StringBuffer sb = new StringBuffer(this.exportQuery.getSqlRefConst());
    sb.append("   and a.owner = ?");
    sb.append("    and a.constraint_name = ?");
    sb.append("    and a.table_name = ? ");

    PreparedStatement pstmt = this.conn.prepareStatement(sb.toString());
    pstmt.setString(1, constraint.getParamSchema());
    pstmt.setString(2, constraint.getParamName());
    pstmt.setString(3, constraint.getParamObjName());

    ResultSet rs = pstmt.executeQuery();

    int constType = -1;

    while (rs.next()) {
      String schemaName = rs.getString(6);
      String constName = rs.getString(1);
      String objName = rs.getString(2);
      String tmp = rs.getString(3);

      // A type other than PRIMARY KEY or UNIQUE keeps the previous constType, which is -1 on the
      // first row.
      if (tmp.equals("PRIMARY KEY")) {
        constType = 2;
      } else if (tmp.equals("UNIQUE")) {
        constType = 3;
      }

      Constraint refConst = new Constraint(constName, schemaName, objName, constType, 1, 3);

      if (rs.getString(4).equals("ENABLED"))
        refConst.setEnabled(true);
      else {
        refConst.setEnabled(false);
      }
      refConst.setCondition(rs.getString(5));

      setConstColumn(refConst);

      constraint.setRefConst(refConst);
      // The owner is flagged as not needed only when the referenced key is in the constraint's own
      // schema.
      if (constraint.getSchemaName().equals(schemaName))
        constraint.setIvdRefOwner(false);
    }
    pstmt.close();
  }

  protected void setTablePartition(Table table)
    throws SQLException
  {
    // Rows whose quoted name differs from the table name are skipped. The first name sorting after
    // it ends the scan.
    PreparedStatement pstmt = this.conn.prepareStatement(this.exportQuery.getSqlTablePartitionTable());
    pstmt.setString(1, table.getParamSchema());
    pstmt.setString(2, table.getParamName());
    ResultSet rs = pstmt.executeQuery();

    List partitions = new ArrayList();

    String tableName = table.getName();
    while (rs.next()) {
      String curName = rs.getString(1);
      String partName = rs.getString(2);
      String highValue = rs.getString(3);

      String tsName = rs.getString(5);
      int pctFree = rs.getInt(6);
      int iniTrans = rs.getInt(7);
      String partitioningType = rs.getString(8);

      int comp = tableName.compareTo(curName);

      if (comp == 0) {
        // The partition column list is fetched again for every matching partition row.
        List colList = getTablePartColumn(table);
        Partition partition = new Partition((String[])(String[])colList.toArray(new String[0]), partitioningType, partName, highValue, "" + iniTrans, "" + pctFree, applyRemapTablespace(tsName));

        partition.setSubPartition(setTableSubPartition(table.getParamSchema(), table.getParamName(), partName));
        partitions.add(partition);
      } else if (comp < 0) {
        rs.previous();
        break;
      }
    }

    if (partitions.size() > 0) {
      table.setPartition((Partition[])(Partition[])partitions.toArray(new Partition[0]));
      table.setIvdPartition(true);
    }
    pstmt.close();
  }

  protected SubPartition[] setTableSubPartition(String schema, String tableName, String partName)
  {
    ArrayList subPartitions = new ArrayList();
    PreparedStatement pstmt = null;
    try {
      // 1004 and 1007 are ResultSet.TYPE_SCROLL_INSENSITIVE and CONCUR_READ_ONLY.
      pstmt = this.conn.prepareStatement(this.exportQuery.getSqlTableSubPartitions(), 1004, 1007);
      pstmt.setString(1, schema);
      // Quotes are stripped so the binds compare against the unquoted dictionary names.
      pstmt.setString(2, tableName.replaceAll("\"", ""));
      pstmt.setString(3, partName.replaceAll("\"", ""));

      ResultSet rs = pstmt.executeQuery();

      while (rs.next()) {
        String subPartitioningType = rs.getString(1);
        String subPartName = rs.getString(2);
        String bound = rs.getString(3);
        String iniTrans = rs.getString(4);
        String pctFree = rs.getString(5);
        String tsName = rs.getString(6);
        String colName = rs.getString(7);
        SubPartition subPartition = new SubPartition(subPartitioningType, subPartName, bound, iniTrans, pctFree, applyRemapTablespace(tsName), colName);

        subPartitions.add(subPartition);
      }
    } catch (Exception e) {
      // partitions found so far are still returned
    }
    finally
    {
      try {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ignored)
      {
      }
    }

    // Never returns null. The result is empty when no rows are found, or it holds the rows read
    // before a failure.
    return (SubPartition[])(SubPartition[])subPartitions.toArray(new SubPartition[0]);
  }

  protected void setTableLobColProp(Table table, String schemaName)
    throws SQLException
  {
    StringBuffer sb = new StringBuffer(this.exportQuery.getTableLobColProp());
    sb.append("    and a.table_name = ? ");

    PreparedStatement pstmt = this.conn.prepareStatement(sb.toString(), 1004, 1007);

    // Both names arrive wrapped in quotes, and substring drops the first and last character, so
    // "HR" in quotes becomes HR. Each name needs at least two characters.
    pstmt.setString(1, schemaName.substring(1, schemaName.length() - 1));
    pstmt.setString(2, table.getName().substring(1, table.getName().length() - 1));

    ResultSet rs = pstmt.executeQuery();

    ArrayList lobColProp = new ArrayList();
    while (rs.next()) {
      String tableName = rs.getString(1);

      String columnName = rs.getString(2);
      String segmentName = rs.getString(3);
      String tsName = rs.getString(4);
      String inRow = rs.getString(5);

      // The query returns quoted names, so the comparison is against the quoted table name. The
      // first mismatch stops the scan.
      if (!(tableName.equals(table.getName())))
        break;
      lobColProp.add(new LobColProp(columnName, inRow.equalsIgnoreCase("YES"), segmentName, tsName));
    }

    if (lobColProp.size() > 0) {
      table.setLobColprop((LobColProp[])(LobColProp[])lobColProp.toArray(new LobColProp[0]));
      table.setIvdColProp(true);
      lobColProp.clear();
    }

    pstmt.close();
  }

  /**
   * A column with an expression is listed by its expression text. Any other column becomes name
   * plus direction, for example "C1" DESC.
   */
  protected void setIndexColumn(Index index)
    throws SQLException
  {
    PreparedStatement pstmt = this.conn.prepareStatement(this.exportQuery.getSqlIndColTable());
    pstmt.setString(1, index.getSchemaName().replaceAll("\"", ""));
    pstmt.setString(2, index.getName().replaceAll("\"", ""));
    pstmt.setString(3, index.getTableSchema().replaceAll("\"", ""));
    pstmt.setString(4, index.getTableName().replaceAll("\"", ""));
    ResultSet rs = pstmt.executeQuery();

    List list = new ArrayList();
    while (rs.next()) {
      String colName = rs.getString(1);
      String desc = rs.getString(2);
      String expression = rs.getString(4);
      if ((null != expression) && (expression.length() > 0))
        list.add(expression);
      else {
        list.add(colName + " " + desc);
      }
    }

    pstmt.close();

    index.setColList(list);
    // The column list is marked as set even when the query returned no rows.
    index.setIvdColList(true);
  }
}
