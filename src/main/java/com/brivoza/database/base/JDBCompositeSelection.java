/*
 * Builds a compound WHERE condition from two parallel lists, selections and the conjunctions
 * between them, which appendSQL renders as one parenthesized group, each child appending its SQL
 * and ? values in order.
 */
package com.brivoza.database.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Selections joined by conjunctions; those added with addSelection are joined by AND.
 */
public class JDBCompositeSelection implements JDBSelection {

	private final List<JDBSelection> mSelections = new ArrayList<JDBSelection>();
	/**
	 * Once any selection is held, this list has one fewer element; conjunction i-1 joins selection
	 * i-1 to selection i.
	 */
	private final List<JDBConjunctionOp> mConjunctions = new ArrayList<JDBConjunctionOp>();

	public JDBCompositeSelection() {
	}

	public JDBCompositeSelection(JDBSelection left, JDBConjunctionOp op, JDBSelection right) {
		addSelection(left);
		mConjunctions.add(op);
		mSelections.add(right);
	}

	public void addSelection(JDBSelection selection) {
		if (!mSelections.isEmpty()) {
			mConjunctions.add(JDBConjunctionOp.AND);
		}
		mSelections.add(selection);
	}

	public void appendSQL(StringBuilder sql, List<Object> params) {
		if (mSelections.isEmpty()) {
			// An empty selection renders as 1=1, so WHERE still parses and matches every row.
			sql.append("1=1");
			return;
		}
		sql.append('(');
		for (int i = 0; i < mSelections.size(); i++) {
			if (i > 0) {
				sql.append(' ').append(mConjunctions.get(i - 1)).append(' ');
			}
			mSelections.get(i).appendSQL(sql, params);
		}
		sql.append(')');
	}
}
