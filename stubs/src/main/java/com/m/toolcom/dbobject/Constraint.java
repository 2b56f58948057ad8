package com.m.toolcom.dbobject;

import com.m.toolcom.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's object-model library: a table constraint. Types: 1 CHECK, 2 PRIMARY
 * KEY, 3 UNIQUE, 4 REFERENTIAL, 5 NOT NULL.
 */
public class Constraint extends DbObject {
	private String objName;
	private int constType;
	private boolean enabled;
	private String condition;
	private boolean manualFlag;
	private String deleteRule;
	private boolean ivdDeleteRule;
	private Constraint refConst;
	private boolean ivdRefOwner = true;
	private List columns = new ArrayList();

	public Constraint(String name, String schemaName, String objName, int constType, int dbType, int target) {
		super(name, schemaName);
		this.objName = objName;
		this.constType = constType;
	}

	public int getObjectType() {
		return 3;
	}

	public String getParamObjName() {
		return Util.unquote(objName);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * true for a name that the user gave; a generated name is left to the server.
	 */
	public void setManualFlag(boolean manualFlag) {
		this.manualFlag = manualFlag;
	}

	public void setDeleteRule(String deleteRule) {
		this.deleteRule = deleteRule;
	}

	public void setIvdDeleteRule(boolean ivdDeleteRule) {
		this.ivdDeleteRule = ivdDeleteRule;
	}

	public void setRefConst(Constraint refConst) {
		this.refConst = refConst;
	}

	public void setIvdRefOwner(boolean ivdRefOwner) {
		this.ivdRefOwner = ivdRefOwner;
	}

	public void setColumns(List columns) {
		this.columns = columns;
	}

	public String getDdlStmt(boolean multiLine, int dbType, int target) {
		String table = ivdOwner ? schemaName + "." + objName : objName;
		String named = manualFlag ? "CONSTRAINT " + name + " " : "";
		String state = enabled ? "" : " DISABLE";
		if (constType == 5)
			return "ALTER TABLE " + table + " MODIFY (" + Util.join(columns) + " " + named + "NOT NULL" + state + ")";
		StringBuffer sb = new StringBuffer("ALTER TABLE ").append(table).append(multiLine ? "\n" : " ").append("ADD ").append(named);
		if (constType == 1) {
			sb.append("CHECK (").append(condition).append(")");
		} else {
			sb.append(constType == 2 ? "PRIMARY KEY" : constType == 3 ? "UNIQUE" : "FOREIGN KEY");
			sb.append(" (").append(Util.join(columns)).append(")");
		}
		if (constType == 4 && refConst != null) {
			sb.append(" REFERENCES ").append(ivdRefOwner ? refConst.schemaName + "." : "").append(refConst.objName);
			sb.append(" (").append(Util.join(refConst.columns)).append(")");
			if (ivdDeleteRule)
				sb.append(" ON DELETE ").append(deleteRule);
		}
		return sb.append(state).toString();
	}
}
