package com.brivoza.database.base;

import java.util.List;

/**
 * A column compared with a value.
 */
public class JDBFieldComparison implements JDBSelection {

	private final String mColumn;
	private final JDBComparisonOp mOp;
	private final String mValue;

	public JDBFieldComparison(JDBField field, JDBComparisonOp op, String value) {
		mColumn = field.getName();
		mOp = op;
		mValue = value;
	}

	/**
	 * @throws JDBException when the column is not a plain column name
	 */
	public JDBFieldComparison(String column, JDBComparisonOp op, String value) throws JDBException {
		if (column == null || !column.matches("\\w+")) {
			throw new JDBException("Invalid column name: " + column);
		}
		mColumn = column;
		mOp = op;
		mValue = value;
	}

	public void appendSQL(StringBuilder sql, List<Object> params) {
		sql.append(JDBDatabaseAccess.quote(mColumn)).append(' ').append(mOp.getSQL()).append(" ?");
		params.add(mValue);
	}
}
