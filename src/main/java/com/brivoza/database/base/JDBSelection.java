package com.brivoza.database.base;

import java.util.List;

/**
 * A row condition that renders itself as SQL, with its values as ? parameters.
 */
public interface JDBSelection {

	/**
	 * Appends the condition to sql and its values, in order, to params.
	 */
	void appendSQL(StringBuilder sql, List<Object> params);
}
