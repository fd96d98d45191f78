package com.brivoza.base.datatypes;

/**
 * SQL date built from milliseconds.
 */
public class SqlDate extends java.sql.Date {

	public SqlDate(long millis) {
		super(millis);
	}
}
