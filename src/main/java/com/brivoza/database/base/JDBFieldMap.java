package com.brivoza.database.base;

/**
 * The values of one row, by column.
 */
public interface JDBFieldMap {

	String getString(JDBField field);

	Object getValue(String name);
}
