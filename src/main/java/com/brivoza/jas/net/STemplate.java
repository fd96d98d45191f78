package com.brivoza.jas.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table, operation and columns of one table request: the columns to select, the where
 * conditions and the values to insert or update.
 */
public class STemplate implements Serializable {
	static final long serialVersionUID = 1L;

	private final String mTable;
	private int mOperation;
	private final List<String> mSelectColumns = new ArrayList<String>();
	private final List<Object[]> mWhereColumns = new ArrayList<Object[]>();
	private final Map<String, Object> mUpdateColumns = new LinkedHashMap<String, Object>();

	public STemplate(String table, int operation) {
		mTable = table;
		mOperation = operation;
	}

	public void addSelectColumn(String column) {
		mSelectColumns.add(column);
	}

	public void addWhereColumn(String column, Object value, String op) {
		mWhereColumns.add(new Object[] {column, value, op});
	}

	public void addUpdateColumn(String column, Object value) {
		mUpdateColumns.put(column, value);
	}

	public void setOperation(int operation) {
		mOperation = operation;
	}

	public int getOperation() {
		return mOperation;
	}

	/**
	 * @return the table name
	 */
	public String getOid() {
		return mTable;
	}

	public List<String> getSelectColumns() {
		return mSelectColumns;
	}

	/**
	 * @return each condition as {column, value, operator}
	 */
	public List<Object[]> getWhereColumns() {
		return mWhereColumns;
	}

	public Map<String, Object> getUpdateColumns() {
		return mUpdateColumns;
	}
}
