/*
 * Stores the schema and table names of one listed table exactly as given, and both getters return
 * them unchanged.
 */
package com.m.expimp.common;

/**
 * One table of a TABLE=schema.table list.
 */
public class Entity {
	private String schemaName;
	private String tableName;

	public Entity(String schemaName, String tableName) {
		this.schemaName = schemaName;
		this.tableName = tableName;
	}

	public String getParamSchemaName() {
		return schemaName;
	}

	public String getParamTableName() {
		return tableName;
	}
}
