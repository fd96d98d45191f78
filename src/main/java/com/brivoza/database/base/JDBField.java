/*
 * Pairs a table with a column; comparisons use the name, the service cache selects from the table.
 */
package com.brivoza.database.base;

/**
 * A column of a table.
 */
public class JDBField {

	private final String mTable;
	private final String mName;

	public JDBField(String table, String name) {
		mTable = table;
		mName = name;
	}

	public String getTable() {
		return mTable;
	}

	public String getName() {
		return mName;
	}
}
