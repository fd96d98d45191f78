package com.brivoza.database.impl.resultset;

import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;

import java.util.Collections;
import java.util.Map;

/**
 * The JDBFieldMap over one row's column-to-value map; a null map is an empty row.
 */
public class JDBFieldMapDelegate implements JDBFieldMap {

	private final Map<String, Object> mValues;

	public JDBFieldMapDelegate(Map<String, Object> values) {
		mValues = values == null ? Collections.<String, Object>emptyMap() : values;
	}

	public String getString(JDBField field) {
		Object value = mValues.get(field.getName());
		return value == null ? null : value.toString();
	}

	public Object getValue(String name) {
		return mValues.get(name);
	}

	/**
	 * @return the row's column names, in the order they were read
	 */
	public String[] getNames() {
		return mValues.keySet().toArray(new String[0]);
	}
}
