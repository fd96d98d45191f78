package com.brivoza.jas.net;

import com.brivoza.database.base.JDBFieldMap;

import java.util.Arrays;
import java.util.List;

/**
 * One page of the rows a table select returned, and the id of the page after it (0 when none).
 */
public class JASResultSet {

	private final String[] mColumns;
	private final List<JDBFieldMap> mRows;
	private final long mNextPageID;

	public JASResultSet(String[] columns, List<JDBFieldMap> rows, long nextPageID) {
		mColumns = columns;
		mRows = rows;
		mNextPageID = nextPageID;
	}

	public int getRows() {
		return mRows.size();
	}

	public Object getValue(int row, String column) {
		return mRows.get(row).getValue(column);
	}

	public Object getValue(int row, int column) {
		return getValue(row, mColumns[column]);
	}

	/**
	 * @return the index of the column, or -1
	 */
	public int getColumn(String column) {
		return Arrays.asList(mColumns).indexOf(column);
	}

	public long getNextPageID() {
		return mNextPageID;
	}
}
