package com.brivoza.database.base;

/**
 * Comparison operators of a JDBFieldComparison.
 */
public enum JDBComparisonOp {
	EQ("=");

	private final String mSQL;

	JDBComparisonOp(String sql) {
		mSQL = sql;
	}

	public String getSQL() {
		return mSQL;
	}
}
