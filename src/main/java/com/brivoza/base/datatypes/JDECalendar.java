package com.brivoza.base.datatypes;

import java.util.GregorianCalendar;

/**
 * Calendar used for the date and time columns of the tables.
 */
public class JDECalendar extends GregorianCalendar {

	public void setCurrentTime() {
		setTimeInMillis(System.currentTimeMillis());
	}

	/**
	 * @return a SqlDate of the same instant
	 */
	public SqlDate convertToSqlDate() {
		return new SqlDate(getTimeInMillis());
	}
}
