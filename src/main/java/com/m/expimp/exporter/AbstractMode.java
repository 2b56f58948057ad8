/*
 * Reads table, index, constraint and partition metadata through the version's AbstractExportQuery,
 * builds toolcom models from the rows, and passes constraints to exportInfo.makeObject, which
 * writes them to the dump and the script. Every query runs on the one connection taken from
 * exportConn at construction, and each result is closed through its statement. Model names keep
 * their double quotes, while bind values are usually unquoted first. setIndexPartition and
 * setTablePartition walk one ordered result set against a list of objects in the same order, and
 * step back a row with previous() when the row belongs to a later object.
 */
package com.m.expimp.exporter;

import com.m.expimp.common.ConnManager;
import com.m.expimp.common.Entity;
import com.m.expimp.exporter.v5.ExportQuery5;
import com.m.msl.logger.MLogger;
import com.m.toolcom.Column;
import com.m.toolcom.IndexPartition;
import com.m.toolcom.LobColProp;
import com.m.toolcom.Partition;
import com.m.toolcom.PhysAttr;
import com.m.toolcom.SubPartition;
import com.m.toolcom.Util;
import com.m.toolcom.dbobject.Constraint;
import com.m.toolcom.dbobject.Grant;
import com.m.toolcom.dbobject.Index;
import com.m.toolcom.dbobject.Schema;
import com.m.toolcom.dbobject.Table;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The common base of the table and user modes: the steps and helpers that both families call.
 */
public abstract class AbstractMode
{
  /**
   * The writer that receives the constraint records; exportParam and exportFile are taken from it,
   * so the mode and the writer share one parameter set and one output file.
   */
  protected AbstractExportInfo exportInfo;
  protected ConnManager exportConn;
  /**
   * Cached once from exportConn, so every query of this mode runs on the same connection.
   */
  protected Connection conn;
  protected AbstractExportQuery exportQuery;
  protected ExportParam exportParam;
  protected ExportFile exportFile;
  /**
   * When true, exportTableConsts writes no NOT NULL constraints; the field defaults to false.
   */
  protected boolean useInlineNotNullConstraint;

  protected AbstractMode(AbstractExportInfo exportInfo, ConnManager exportConn, AbstractExportQuery exportQuery)
  {
    this.exportInfo = exportInfo;
    this.exportConn = exportConn;
    this.conn = exportConn.getMainConn();
    this.exportQuery = exportQuery;
    this.exportParam = exportInfo.exportParam;
    this.exportFile = exportInfo.exportFile;
  }

  /**
   * Fills the {0}, {1}, ... slots of a query; its quotes are doubled first, so that MessageFormat
   * keeps them.
   */
  protected static String fill(String sql, Object[] args)
  {
    // Quotes in the query are doubled, so MessageFormat prints them once instead of treating them
    // as literal delimiters; the args are inserted as they are. For example, "owner = 'A' and t
    // {0}" with "= ?" gives "owner = 'A' and t = ?".
    return MessageFormat.format(sql.replaceAll("'", "''"), args);
  }

  /**
   * Runs a query with each ? bound to the text of the same place; the caller closes
   * rs.getStatement().
   */
  protected ResultSet query(String sql, String[] binds)
    throws SQLException
  {
    // The result set is scrollable so that callers such as setIndexPartition can call previous()
    // on it.
    PreparedStatement pstmt = this.conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    // There must be one bind for each ?, in order; an empty array binds nothing.
    for (int i = 0; i < binds.length; i++) {
      pstmt.setString(i + 1, binds[i]);
    }
    return pstmt.executeQuery();
  }

  /**
   * One column of every row of a query.
   */
  protected List readList(String sql, String[] binds, int column)
    throws SQLException
  {
    ResultSet rs = query(sql, binds);
    List list = new ArrayList();
    while (rs.next()) {
      list.add(rs.getString(column));
    }
    // Closing the statement also closes its result set, which is how every caller of query()
    // releases it.
    rs.getStatement().close();
    return list;
  }

  /**
   * Object privilege rows (privilege, owner, table, grantable, grantee, each name quoted) as
   * grants, each with the columns that the grantee holds the privilege on, read by colSql.
   */
  protected List newGrants(ResultSet rs, String colSql)
    throws SQLException
  {
    List list = new ArrayList();
    while (rs.next()) {
      // A grantable value of 1 in column 4 adds the grant option text; owner and table are joined
      // with a dot and keep the row's quoting.
      Grant grant = new Grant(rs.getString(1), rs.getString(2) + "." + rs.getString(3), rs.getString(5), rs.getInt(4) == 1 ? " WITH GRANT OPTION" : "");
      // The names are unquoted to match the plain dictionary values; the privilege is bound as
      // read.
      String[] binds = { rs.getString(1), Util.unquote(rs.getString(2)), Util.unquote(rs.getString(3)), Util.unquote(rs.getString(5)) };
      // This runs one extra query for each grant row, and it appends its own where clause, so
      // colSql must not already have one.
      grant.setColumns(readList(colSql + " where privilege = ? and owner = ? and table_name = ? and grantee = ?", binds, 1));
      list.add(grant);
    }
    rs.getStatement().close();
    return list;
  }

  /**
   * The user of that name, with its id, or null where the server has no such user.
   */
  protected Schema getSchema(String userName)
    throws SQLException
  {
    ResultSet rs = query("select user_id from dba_users where username = ?", new String[] { userName });
    // Only the first row is read, and the name is wrapped in quotes, so SCOTT becomes "SCOTT".
    Schema schema = rs.next() ? new Schema("\"" + userName + "\"", rs.getInt(1)) : null;
    rs.getStatement().close();
    return schema;
  }

  /**
   * REMAP_TABLESPACE=OLD:NEW[,OLD:NEW]: the new name for a tablespace, compared without quotes. A
   * null name stays null, and so does an empty one: the queries quote a missing name as "".
   */
  protected String applyRemapTablespace(String tsName)
  {
    String remap = this.exportParam.getValue("REMAP_TABLESPACE");
    // This test comes first, so a quoted empty name gives null even when no remap is set.
    if ("\"\"".equals(tsName)) {
      return null;
    }
    if (tsName == null || remap == null) {
      return tsName;
    }
    String[] pairs = remap.split(",");
    for (int i = 0; i < pairs.length; i++) {
      // A pair that does not split into exactly two parts is ignored, and the first matching pair
      // wins. For example, with "users:data,temp:t2", the name "USERS" matches the first pair
      // case-insensitively and becomes "DATA" in quotes.
      String[] pair = pairs[i].split(":");
      if (pair.length == 2 && Util.unquote(pair[0]).trim().equalsIgnoreCase(Util.unquote(tsName))) {
        // The new name is trimmed, upper-cased and wrapped in double quotes.
        return "\"" + Util.unquote(pair[1]).trim().toUpperCase() + "\"";
      }
    }
    return tsName;
  }

  /**
   * A table from a row of the version's table query: name, tablespace, ini_trans, pct_free,
   * logging, property, comments and, from version 5 on, the index-organized type in column 11.
   */
  protected Table newTable(ResultSet rs, String schemaName)
    throws SQLException
  {
    Table table = new Table(rs.getString(1), schemaName, 1);
    table.setTsName(applyRemapTablespace(rs.getString(2)));
    table.setIvdTablespace(true);
    PhysAttr physAttr = new PhysAttr(1);
    physAttr.setIniTrans(rs.getInt(3));
    physAttr.setIvdIniTrans(true);
    physAttr.setPctFree(rs.getInt(4));
    physAttr.setIvdPctFree(true);
    table.setPhysAttr(physAttr);
    table.setLogging(rs.getString(5));
    table.setProperty(rs.getInt(6));
    // A comment is added only when column 7 is not null, and its target uses schemaName exactly as
    // the caller passed it.
    if (rs.getString(7) != null) {
      table.addComment("TABLE", schemaName + "." + table.getName(), rs.getString(7));
    }
    // The instanceof test also holds for subclasses of ExportQuery5, and only those queries are
    // read at column 11.
    if (this.exportQuery instanceof ExportQuery5) {
      // A null value, or one that does not start with IOT, leaves the table non-index-organized,
      // which later decides whether setIOT runs and whether primary key and NOT NULL constraints
      // are skipped.
      table.setIvdIotType(rs.getString(11) != null && rs.getString(11).startsWith("IOT"));
    }
    return table;
  }

  /**
   * A table's columns, their comments, its LOB storage and, for an index-organized table, its
   * organization.
   */
  protected void setTableDetails(Table table)
    throws SQLException
  {
    // The same schema and table binds serve the column, comment and IOT queries.
    String[] binds = { table.getParamSchema(), table.getParamName() };
    ResultSet rs = query(this.exportQuery.getSqlTableColumnTable(), binds);
    while (rs.next()) {
      // Columns 8 and 11 become true only on exactly "Y" and "C"; any other value, null included,
      // gives false.
      table.addColumn(new Column(rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6),
        rs.getString(7), "Y".equals(rs.getString(8)), "C".equals(rs.getString(11))));
    }
    rs.getStatement().close();
    rs = query(this.exportQuery.getSqlTableColumnsComment(), binds);
    while (rs.next()) {
      table.addComment("COLUMN", table.getSchemaName() + "." + table.getName() + "." + rs.getString(1), rs.getString(2));
    }
    rs.getStatement().close();
    // setTableLobColProp strips the first and last characters of the names, so the schema and
    // table names here must be double-quoted.
    setTableLobColProp(table, table.getSchemaName());
    if (table.isIvdIotType()) {
      setIOT(table, binds);
    }
  }

  /**
   * The PCTTHRESHOLD, INCLUDING column and primary key of an index-organized table (version 5 on).
   */
  protected void setIOT(Table table, String[] binds)
    throws SQLException
  {
    // The version's condition pattern gets "= ?" and is then put into the {0} slot of the main
    // query. For example, "t.table_name {0}" becomes "t.table_name = ?".
    Object[] condition = { MessageFormat.format(this.exportQuery.getSqlIOTPhysAttrCondition(), new Object[] { "= ?" }) };
    // The filled query must take the schema and then the table as its binds.
    ResultSet rs = query(fill(this.exportQuery.getSqlIOTPhysAttr(), condition), binds);
    // Only the first row is used, and PCTTHRESHOLD comes from column 5.
    if (rs.next()) {
      table.setPctThreshold(rs.getInt(5));
    }
    rs.getStatement().close();
    condition[0] = MessageFormat.format(this.exportQuery.getSqlIOTIncludingColumnCondition(), new Object[] { "= ?" });
    // Only the first INCLUDING column, read from column 2, is kept, and it is quoted.
    List including = readList(fill(this.exportQuery.getSqlIOTIncludingColumn(), condition), binds, 2);
    if (including.size() > 0) {
      table.setIncludingColumn("\"" + including.get(0) + "\"");
    }
    condition[0] = MessageFormat.format(this.exportQuery.getSqlIOTPrimaryKeyCondition(), new Object[] { "= ?" });
    rs = query(fill(this.exportQuery.getSqlIOTPrimaryKey(), condition), binds);
    List columns = new ArrayList();
    String pkName = null;
    // The key name is taken from the last row read, and the columns keep the row order. With no
    // rows, a null name and an empty list are passed on.
    while (rs.next()) {
      pkName = rs.getString(3);
      columns.add(rs.getString(4));
    }
    rs.getStatement().close();
    table.setIotPrimaryKey(pkName, columns);
  }

  protected List getTablePartColumn(Table table)
    throws SQLException
  {
    // Each row gives one partition key column, read from column 1.
    return readList(this.exportQuery.getSqlTablePartColumn(), new String[] { table.getParamSchema(), table.getParamName() }, 1);
  }

  protected List getTablePartColumn(Table table, Schema schema)
    throws SQLException
  {
    return getTablePartColumn(table);
  }

  /**
   * An IN list with one bind for each name, e.g. "in ( ?, ?)".
   */
  protected String getTableNameCondition(List names)
  {
    // For example, three names give "in ( ?, ?, ?)", and an empty list gives "in ()".
    StringBuffer sb = new StringBuffer("in (");
    for (int i = 0; i < names.size(); i++) {
      sb.append(i > 0 ? ", ?" : " ?");
    }
    return sb.append(")").toString();
  }

  protected void setIndexPartition(Index[] indexes, Schema schema)
    throws SQLException
  {
    // An empty condition has no ?, so only the schema is bound.
    setIndexPartition(indexes, schema, "");
  }

  /**
   * Adds the partitions of the partitioned indexes. The binds of the condition take the tables of
   * the indexes, in order. Rows and indexes are both in index name order.
   */
  protected void setIndexPartition(Index[] indexes, Schema schema, String condition)
    throws SQLException
  {
    List binds = new ArrayList();
    binds.add(schema.getParamName());
    // The number of ? marks is the split length minus one, so the loop stops once there is one
    // table per mark after the schema. For "in ( ?, ?)" the split has length 3, giving the schema
    // plus two distinct table names.
    for (int i = 0; i < indexes.length && binds.size() < condition.split("\\?", -1).length; i++) {
      // Indexes on the same table share one bind, so each table appears only once.
      if (!binds.contains(Util.unquote(indexes[i].getTableName()))) {
        binds.add(Util.unquote(indexes[i].getTableName()));
      }
    }
    ResultSet rs = query(fill(this.exportQuery.getSqlNormalIndexPartitions(), new Object[] { condition }), (String[]) binds.toArray(new String[0]));
    // This is a merge walk: for each index, rows with smaller names are skipped, equal rows add
    // partitions, and the first larger row ends the inner loop.
    for (int i = 0; i < indexes.length; i++) {
      IndexPartition indexPartition = indexes[i].getIndexPartition();
      while (rs.next()) {
        int comp = indexes[i].getName().compareTo(rs.getString(1));
        // A matching row for an index without an IndexPartition is read and dropped.
        if (comp == 0 && indexPartition != null) {
          indexPartition.addPartition("\"" + rs.getString(7) + "\"", applyRemapTablespace("\"" + rs.getString(8) + "\""), rs.getString(9));
        } else if (comp < 0) {
          // Stepping back lets the next index start at this row; this needs the scrollable result
          // set from query().
          rs.previous();
          break;
        }
      }
      if (indexPartition != null) {
        // The partition columns are queried separately for each partitioned index, with its schema
        // unquoted.
        indexPartition.setColumns(readList(this.exportQuery.getSqlNormalIndexPartitionColumns(),
          new String[] { Util.unquote(indexes[i].getSchemaName()), indexes[i].getParamName() }, 1));
      }
    }
    // One close releases the shared partition result set after all indexes have been walked.
    rs.getStatement().close();
  }

  /**
   * An index from a row of the version's index query. Versions before 5 give no locality, so their
   * partitioned indexes are written without partitions.
   */
  protected Index newIndex(ResultSet rs)
    throws SQLException
  {
    Index index = new Index(rs.getString(9), rs.getString(3), rs.getString(8), rs.getString(1), 1);
    index.setIvdTableOwner(false);
    index.setIvdOwner(false);
    index.setTsName(applyRemapTablespace(rs.getString(6)));
    index.setIvdTablespace(true);
    // The UNIQUE check runs first, and R-TREE, XML or BITMAP then overwrite its type. For example,
    // a UNIQUE BITMAP index ends with type 4, not 2.
    String indexType = rs.getString(11).toUpperCase();
    if (rs.getString(2).equals("UNIQUE")) {
      index.setIndexType(2);
    }
    if (indexType.startsWith("R-TREE")) {
      index.setIndexType(5);
    } else if (indexType.startsWith("XML")) {
      index.setIndexType(6);
    } else if (indexType.endsWith("BITMAP")) {
      index.setIndexType(4);
    }
    index.setIvdIndexType(true);
    // For example, a type ending in "/REV" marks the index as reverse.
    if (indexType.endsWith("/REV")) {
      index.setIsReverse(true);
      index.setIvdReverse(true);
    }
    index.setIvdParallel(true);
    // The value -1 turns parallel off, but it is still stored. A missing or non-numeric value
    // makes parseInt throw NumberFormatException.
    int indexParallelCnt = Integer.parseInt(this.exportParam.getValue("INDEX_PARALLEL_CNT"));
    index.setIsParallel(indexParallelCnt != -1);
    index.setParalValue(indexParallelCnt);
    // Only exactly "LOGGING" gives true.
    index.setIsLogging(rs.getString(7).equals("LOGGING"));
    index.setIvdLogging(true);
    PhysAttr physAttr = new PhysAttr(1);
    physAttr.setPctFree(rs.getInt(4));
    physAttr.setIvdPctFree(true);
    physAttr.setIniTrans(rs.getInt(5));
    physAttr.setIvdIniTrans(true);
    index.setPhysAttr(physAttr);
    index.setIvdPhysAttr(true);
    // Partition details need column 10 to be YES and the row to have at least 14 columns.
    if (rs.getString(10).equals("YES") && rs.getMetaData().getColumnCount() >= 14) {
      index.setIvdPartitioned(true);
      // indexOf returns -1 for a value not in the list, so RANGE gives 1, LIST 2 and HASH 3, and
      // any other value, null included, gives 4. LOCAL locality gives 1, and anything else gives
      // 2.
      int partitionType = Arrays.asList(new String[] { "RANGE", "LIST", "HASH" }).indexOf(rs.getString(14)) + 1;
      IndexPartition indexPartition = new IndexPartition("LOCAL".equals(rs.getString(13)) ? 1 : 2, partitionType == 0 ? 4 : partitionType);
      indexPartition.setRemoveDoubleQuotation(index.isRemoveDoubleQuotation());
      index.setIndexPartition(indexPartition);
    }
    return index;
  }

  /**
   * The columns of a constraint, in key order.
   */
  protected void setConstColumn(Constraint constraint)
    throws SQLException
  {
    // getSqlConstCols must end in a where clause that these and conditions can extend; the column
    // name is read from column 2.
    constraint.setColumns(readList(this.exportQuery.getSqlConstCols() + " and b.owner = ? and b.constraint_name = ? order by a.position",
      new String[] { constraint.getParamSchema(), constraint.getParamName() }, 2));
  }
  protected void exportTableConsts(Table table)
    throws SQLException, IOException
  {
    MLogger.DEBUG("table name : " + table.getName());
    // No constraint is read or written unless the parameters ask for constraints.
    if (!this.exportParam.isConstraint()) {
      return;
    }

    String sql = this.exportQuery.getSqlConstraint();
    String condition = "   and table_name = ? ";
    // From version 5 on the query joins all_tables: its own condition names c.table_name, and
    // the owner is bound again after it.
    boolean joined = this.exportQuery.getSqlConstraintCondition() != null;
    if (joined)
      condition = MessageFormat.format(this.exportQuery.getSqlConstraintCondition(), new Object[] { "= ?" });
    // The same quote doubling as in fill, done inline: {0} takes the condition, and {1} and {2}
    // are emptied.
    sql = sql.replaceAll("'", "''");
    sql = MessageFormat.format(sql, new Object[] { condition, "", "" });

    PreparedStatement pstmt = this.conn.prepareStatement(sql);
    // The binds are the owner, then the table, then the owner again when the version's joined
    // condition is used.
    pstmt.setString(1, table.getParamSchema());
    pstmt.setString(2, table.getParamName());
    if (joined)
      pstmt.setString(3, table.getParamSchema());
    ResultSet rs = pstmt.executeQuery();

    int constType = -1;

    // The trace heading is printed only when there is at least one row, and the do-while handles
    // the row already fetched.
    if (rs.next()) {
      this.exportFile.trace(Messages.getString("ModeTable4.0"), true);
      do
      {
        String schemaName = rs.getString(5);
        String constName = rs.getString(1);
        String objName = rs.getString(2);
        String constraintType = rs.getString(3);
        if (constraintType.equals("CHECK")) {
          constType = 1;
        } else if (constraintType.equals("PRIMARY KEY")) {
          // Inside the do-while, continue jumps to the rs.next() test, so the row is skipped. An
          // index-organized table gets its primary key from setIOT instead.
          if (table.isIvdIotType())
            continue;
          constType = 2;
        } else if (constraintType.equals("UNIQUE")) {
          constType = 3;
        } else {
          // Any other type is kept only when it is NOT NULL, inline NOT NULL is off and the table
          // is not index-organized; referential constraints are written by exportTableRefConsts.
          if (!constraintType.equals("NOT NULL") || this.useInlineNotNullConstraint || table.isIvdIotType())
            continue;
          constType = 5;
        }

        Constraint constraint = new Constraint(constName, schemaName, objName, constType, 1, 3);
        constraint.setIvdOwner(false);

        // Only exactly "ENABLED" enables the constraint.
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
        // Each constraint is written under its own schema name, taken from column 5.
        this.exportInfo.makeObject(constraint, constraint.getSchemaName());
      }

      while (rs.next());
    }

    pstmt.close();
  }

  protected void exportTableRefConsts(Entity[] tables)
    throws SQLException, IOException
  {
    if (!this.exportParam.isConstraint()) {
      return;
    }

    // One query fetches the referential constraints of all the given tables, matching owner.table
    // strings against an IN list with one bind per table.
    StringBuffer sb = new StringBuffer(this.exportQuery.getSqlRefConstraint());
    sb.append(" where con_type = 'REFERENTIAL' ");
    sb.append("   and owner||'.'||table_name in (");
    for (int i = 0; i < tables.length; i++) {
      if (i > 0) sb.append(",");
      sb.append(" ?");
    }
    sb.append(")");
    // Ordering by constraint name keeps the output order the same between runs.
    sb.append(" order by constraint_name ");

    PreparedStatement pstmt = this.conn.prepareStatement(sb.toString());
    for (int i = 0; i < tables.length; i++) {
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

        // The where clause admits only REFERENTIAL rows, so every constraint here gets type 4.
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

        // Only CASCADE and SET NULL are recorded; any other rule leaves the constraint's delete
        // rule unset.
        if (deleteRule.equals("CASCADE") || deleteRule.equals("SET NULL")) {
          constraint.setDeleteRule(deleteRule);
          constraint.setIvdDeleteRule(true);
        }

        setConstColumn(constraint);

        // The referenced key's constraint is looked up after the columns are set.
        setRefConst(constraint);

        this.exportInfo.makeObject(constraint, constraint.getSchemaName());
      }

      while (rs.next());
    }

    pstmt.close();
  }

  protected void setRefConst(Constraint constraint)
    throws SQLException
  {
    // The base query must end so that the three and conditions can follow; it is bound with owner,
    // constraint name and table, in that order.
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

    // Each row sets refConst again, so the last row wins. constType changes only for PRIMARY KEY
    // or UNIQUE and otherwise keeps the value it had.
    while (rs.next()) {
      String schemaName = rs.getString(6);
      String constName = rs.getString(1);
      String objName = rs.getString(2);
      String constraintType = rs.getString(3);

      if (constraintType.equals("PRIMARY KEY")) {
        constType = 2;
      } else if (constraintType.equals("UNIQUE")) {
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
      // setIvdRefOwner(false) is called only when the referenced schema in column 6 exactly equals
      // the constraint's schema name.
      if (constraint.getSchemaName().equals(schemaName))
        constraint.setIvdRefOwner(false);
    }
    pstmt.close();
  }

  protected void setTablePartition(Table table)
    throws SQLException
  {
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

      // Rows for names that sort before the table are skipped, and the first row for a later name
      // ends the loop.
      int comp = tableName.compareTo(curName);

      if (comp == 0) {
        // The partition key columns are queried again for every matching partition row, so each
        // partition gets the same list.
        List colList = getTablePartColumn(table);
        // The numbers are turned into text by concatenation, so an iniTrans of 2 becomes "2".
        Partition partition = new Partition((String[]) colList.toArray(new String[0]), partitioningType, partName, highValue, "" + iniTrans, "" + pctFree, applyRemapTablespace(tsName));

        // Subpartitions are queried for each partition, using unquoted table and partition names.
        partition.setSubPartition(setTableSubPartition(table.getParamSchema(), table.getParamName(), partName));
        partitions.add(partition);
      } else if (comp < 0) {
        rs.previous();
        break;
      }
    }

    // The partition list is set on the table only when at least one row matched.
    if (partitions.size() > 0) {
      table.setPartition((Partition[]) partitions.toArray(new Partition[0]));
      table.setIvdPartition(true);
    }
    pstmt.close();
  }

  protected SubPartition[] setTableSubPartition(String schema, String tableName, String partName)
  {
    ArrayList subPartitions = new ArrayList();
    PreparedStatement pstmt = null;
    try {
      pstmt = this.conn.prepareStatement(this.exportQuery.getSqlTableSubPartitions(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      pstmt.setString(1, schema);
      // All double quotes are removed, while the schema is bound as passed.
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
      // The statement is closed even when the query fails.
      try {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ignored)
      {
      }
    }

    // The array is empty when no row was read.
    return (SubPartition[]) subPartitions.toArray(new SubPartition[0]);
  }

  protected void setTableLobColProp(Table table, String schemaName)
    throws SQLException
  {
    StringBuffer sb = new StringBuffer(this.exportQuery.getTableLobColProp());
    sb.append("    and a.table_name = ? ");

    PreparedStatement pstmt = this.conn.prepareStatement(sb.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

    // The first and last characters are removed, so a quoted name such as "HR" becomes HR. A
    // string shorter than two characters throws.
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

      // Reading stops at the first row whose column 1 differs exactly from table.getName(), and
      // later rows are not read.
      if (!tableName.equals(table.getName()))
        break;
      lobColProp.add(new LobColProp(columnName, inRow.equalsIgnoreCase("YES"), segmentName, tsName));
    }

    // LOB properties are set on the table only when at least one row matched.
    if (lobColProp.size() > 0) {
      table.setLobColprop((LobColProp[]) lobColProp.toArray(new LobColProp[0]));
      table.setIvdColProp(true);
      lobColProp.clear();
    }

    pstmt.close();
  }

  protected void setIndexColumn(Index index)
    throws SQLException
  {
    PreparedStatement pstmt = this.conn.prepareStatement(this.exportQuery.getSqlIndColTable());
    // All double quotes are removed from each name, which are bound in the order schema, index
    // name, table schema and table name.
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
      // A non-empty expression replaces the name-and-direction entry, which otherwise looks like
      // "A DESC".
      if (null != expression && expression.length() > 0)
        list.add(expression);
      else {
        list.add(colName + " " + desc);
      }
    }

    pstmt.close();

    // The list read here replaces the index's column list as a whole.
    index.setColList(list);
    index.setIvdColList(true);
  }
}
