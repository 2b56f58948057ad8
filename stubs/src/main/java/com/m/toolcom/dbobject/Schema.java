package com.m.toolcom.dbobject;

import com.m.toolcom.Util;

/**
 * Stand-in for the maker's object-model library: a user whose objects are exported.
 */
public class Schema {
	private String name;
	private int userId;

	public Schema(String name, int userId) {
		this.name = name;
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public String getParamName() {
		return Util.unquote(name);
	}

	public int getUserId() {
		return userId;
	}
}
