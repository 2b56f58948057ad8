/*
 * Stand-in for the server's SQL dialect: rewrites the exporter's Oracle-style dictionary SQL so
 * that H2 (Oracle mode) runs it with the server's results. Per SELECT: (+) outer joins become
 * LEFT JOINs, CONNECT BY PRIOR becomes WITH RECURSIVE, unqualified ORDER BY names take the
 * qualifier of the select-list column of that name, and column names that are H2 keywords are
 * quoted. Binds become numbered (?1, ?2, ...) so that moved or repeated ones keep their values. A
 * text that JSqlParser cannot parse is passed on unchanged.
 */
package com.m.internal.jdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.OracleHierarchicalExpression;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.relational.OldOracleJoinBinaryExpression;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.OrderByElement;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.util.TablesNamesFinder;

import org.h2.util.ParserUtil;

class SqlRewriter extends TablesNamesFinder {
	/** Depth guard of the recursive rewrite: a dependency cycle stops here instead of hanging. */
	private static final int MAX_LEVEL = 100;

	private static final Pattern PARAM = Pattern.compile("\\?(\\d+)");
	/** Numbers of the binds inside a recursive query. */
	private final TreeSet recursiveParams = new TreeSet();

	/**
	 * Returns the SQL for H2. Where the binds are renumbered, map receives for each bind, in the
	 * caller's order, the number that H2 gives it.
	 */
	static String rewrite(String sql, List map) {
		String numbered = numberParameters(sql);
		Statement st;
		try {
			st = CCJSqlParserUtil.parse(numbered);
		} catch (JSQLParserException e) {
			return sql;
		}
		if (!(st instanceof Select))
			return sql;
		SqlRewriter r = new SqlRewriter();
		// the walk visits every nested SELECT and column, calling the overrides below
		r.getTables(st);
		String out = st.toString();
		if (r.recursiveParams.isEmpty())
			return out;
		// H2 binds a recursive query's parameters only if they are ?1..?k: they go first
		List order = new ArrayList(r.recursiveParams);
		int n = 0;
		for (Matcher m = PARAM.matcher(numbered); m.find();)
			if (!order.contains(Integer.valueOf(++n)))
				order.add(Integer.valueOf(n));
		for (int i = 1; i <= n; i++)
			map.add(Integer.valueOf(order.indexOf(Integer.valueOf(i)) + 1));
		StringBuffer sb = new StringBuffer();
		Matcher m = PARAM.matcher(out);
		while (m.find())
			m.appendReplacement(sb, "?" + map.get(Integer.parseInt(m.group(1)) - 1));
		return m.appendTail(sb).toString();
	}

	/** ? becomes ?1, ?2, ...: the binds keep their numbers when a rewrite moves or repeats them. */
	private static String numberParameters(String sql) {
		StringBuffer sb = new StringBuffer();
		char quote = 0;
		int n = 0;
		for (int i = 0; i < sql.length(); i++) {
			char ch = sql.charAt(i);
			if (quote != 0 && ch == quote)
				quote = 0;
			else if (quote == 0 && (ch == '\'' || ch == '"'))
				quote = ch;
			sb.append(ch);
			if (quote == 0 && ch == '?')
				sb.append(++n);
		}
		return sb.toString();
	}

	public void visit(Column col) {
		if (ParserUtil.isKeyword(col.getColumnName(), true))
			col.setColumnName('"' + col.getColumnName().toUpperCase() + '"');
	}

	public void visit(PlainSelect ps) {
		super.visit(ps);
		outerJoins(ps);
		connectBy(ps);
		qualifyOrderBy(ps);
	}

	private static void conjuncts(Expression e, List out) {
		if (e instanceof AndExpression) {
			conjuncts(((AndExpression) e).getLeftExpression(), out);
			conjuncts(((AndExpression) e).getRightExpression(), out);
		} else if (e != null) {
			out.add(e);
		}
	}

	private static Expression and(List list) {
		Expression e = null;
		for (Iterator i = list.iterator(); i.hasNext();) {
			Expression x = (Expression) i.next();
			e = e == null ? x : new AndExpression(e, x);
		}
		return e;
	}

	private static String name(FromItem item) {
		if (item.getAlias() != null)
			return item.getAlias().getName().toUpperCase();
		return item instanceof Table ? ((Table) item).getName().toUpperCase() : null;
	}

	/** FROM a, b, c WHERE a.x = b.x(+) AND p: FROM a CROSS JOIN c LEFT JOIN b ON a.x = b.x WHERE p */
	private static void outerJoins(PlainSelect ps) {
		List all = new ArrayList(), rest = new ArrayList(), items = new ArrayList();
		Map on = new LinkedHashMap();
		conjuncts(ps.getWhere(), all);
		for (Iterator i = all.iterator(); i.hasNext();) {
			Expression e = (Expression) i.next();
			int side = e instanceof OldOracleJoinBinaryExpression ? ((OldOracleJoinBinaryExpression) e).getOldOracleJoinSyntax() : 0;
			Expression opt = side == 2 ? ((OldOracleJoinBinaryExpression) e).getRightExpression()
					: side == 1 ? ((OldOracleJoinBinaryExpression) e).getLeftExpression() : null;
			if (opt == null) {
				rest.add(e);
				continue;
			}
			if (!(opt instanceof Column) || ((Column) opt).getTable() == null)
				return;
			String t = ((Column) opt).getTable().getName().toUpperCase();
			if (!on.containsKey(t))
				on.put(t, new ArrayList());
			((List) on.get(t)).add(e);
		}
		if (on.isEmpty())
			return;
		items.add(ps.getFromItem());
		if (ps.getJoins() != null)
			for (Iterator i = ps.getJoins().iterator(); i.hasNext();) {
				Join j = (Join) i.next();
				if (!j.isSimple())
					return;
				items.add(j.getRightItem());
			}
		List plain = new ArrayList(), joins = new ArrayList();
		int found = 0;
		for (Iterator i = items.iterator(); i.hasNext();) {
			FromItem item = (FromItem) i.next();
			if (on.containsKey(name(item)))
				found++;
			else
				plain.add(item);
		}
		if (found != on.size() || plain.isEmpty())
			return;
		for (int i = 1; i < plain.size(); i++) {
			Join j = new Join();
			j.setCross(true);
			j.setRightItem((FromItem) plain.get(i));
			joins.add(j);
		}
		for (Iterator i = items.iterator(); i.hasNext();) {
			FromItem item = (FromItem) i.next();
			List cond = (List) on.get(name(item));
			if (cond == null)
				continue;
			for (Iterator k = cond.iterator(); k.hasNext();)
				((OldOracleJoinBinaryExpression) k.next()).setOldOracleJoinSyntax(0);
			Join j = new Join();
			j.setLeft(true);
			j.setRightItem(item);
			j.addOnExpression(and(cond));
			joins.add(j);
		}
		ps.setFromItem((FromItem) plain.get(0));
		ps.setJoins(joins);
		ps.setWhere(and(rest));
	}

	/**
	 * SELECT c, level l FROM (q) CONNECT BY PRIOR x = y: every row of q is a root at level 1, and
	 * a row whose y equals the x of a row at level n is also at level n + 1. The derived table
	 * becomes a WITH RECURSIVE over q, and level its STUB_LEVEL column.
	 */
	private void connectBy(PlainSelect ps) {
		OracleHierarchicalExpression h = ps.getOracleHierarchical();
		if (h == null || h.getStartExpression() != null || ps.getJoins() != null || !(ps.getFromItem() instanceof ParenthesedSelect))
			return;
		ParenthesedSelect from = (ParenthesedSelect) ps.getFromItem();
		if (!(from.getSelect() instanceof PlainSelect))
			return;
		StringBuffer cols = new StringBuffer();
		for (Iterator i = from.getPlainSelect().getSelectItems().iterator(); i.hasNext();) {
			SelectItem si = (SelectItem) i.next();
			if (si.getAlias() != null)
				cols.append(si.getAlias().getName());
			else if (si.getExpression() instanceof Column)
				cols.append(((Column) si.getExpression()).getColumnName());
			else
				return;
			cols.append(", ");
		}
		List conds = new ArrayList();
		conjuncts(h.getConnectExpression(), conds);
		for (Iterator i = conds.iterator(); i.hasNext();) {
			Object o = i.next();
			if (!(o instanceof OldOracleJoinBinaryExpression))
				return;
			OldOracleJoinBinaryExpression e = (OldOracleJoinBinaryExpression) o;
			if (!(e.getLeftExpression() instanceof Column) || !(e.getRightExpression() instanceof Column))
				return;
		}
		for (Iterator i = conds.iterator(); i.hasNext();) {
			OldOracleJoinBinaryExpression e = (OldOracleJoinBinaryExpression) i.next();
			((Column) e.getLeftExpression()).setTable(new Table(e.getOraclePriorPosition() == 1 ? "STUB_R" : "STUB_C"));
			((Column) e.getRightExpression()).setTable(new Table(e.getOraclePriorPosition() == 2 ? "STUB_R" : "STUB_C"));
			e.setOraclePriorPosition(0);
		}
		String q = from.getSelect().toString();
		for (Matcher m = PARAM.matcher(q); m.find();)
			recursiveParams.add(Integer.valueOf(m.group(1)));
		String rec = "(WITH RECURSIVE STUB_R(" + cols + "STUB_LEVEL) AS (SELECT STUB_C.*, 1 FROM (" + q + ") STUB_C"
				+ " UNION ALL SELECT STUB_C.*, STUB_R.STUB_LEVEL + 1 FROM (" + q + ") STUB_C, STUB_R WHERE " + h.getConnectExpression()
				+ " AND STUB_R.STUB_LEVEL < " + MAX_LEVEL + ") SELECT * FROM STUB_R)";
		// a table named by the whole text prints it as it is
		Table t = new Table(rec);
		t.setAlias(from.getAlias());
		ps.setFromItem(t);
		ps.setOracleHierarchical(null);
		for (Iterator i = ps.getSelectItems().iterator(); i.hasNext();) {
			Expression e = ((SelectItem) i.next()).getExpression();
			if (e instanceof Column && ((Column) e).getTable() == null && ((Column) e).getColumnName().equalsIgnoreCase("level"))
				((Column) e).setColumnName("STUB_LEVEL");
		}
	}

	/** ORDER BY decode(type, ...) with b.type in the select list: ORDER BY decode(b.type, ...) */
	private static void qualifyOrderBy(PlainSelect ps) {
		if (ps.getOrderByElements() == null)
			return;
		final Map tables = new HashMap();
		for (Iterator i = ps.getSelectItems().iterator(); i.hasNext();) {
			Expression e = ((SelectItem) i.next()).getExpression();
			if (e instanceof Column && ((Column) e).getTable() != null)
				tables.put(((Column) e).getColumnName().toUpperCase(), ((Column) e).getTable());
		}
		ExpressionVisitorAdapter v = new ExpressionVisitorAdapter() {
			public void visit(Column col) {
				if (col.getTable() == null || col.getTable().getName() == null)
					col.setTable((Table) tables.get(col.getColumnName().toUpperCase()));
			}
		};
		for (Iterator i = ps.getOrderByElements().iterator(); i.hasNext();)
			((OrderByElement) i.next()).getExpression().accept(v);
	}
}
