/*
 * Turns a lookup key into a composite selection on the F9202 columns, with one equality test each
 * for DTAI, LANGUAGE and SYR, taken from the key's szDict, language and system code. It matches
 * DDSelectionFactory field for field, but against F9202 instead of F9203, and moKey is not used.
 */
package com.brivoza.jas.services.ddlookup;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F9202;

class F9202SelectionFactory implements JDBServiceSelectionFactory
{
	static final F9202SelectionFactory INSTANCE = new F9202SelectionFactory();
	
	private F9202SelectionFactory()
	{
		super();
	}

	public JDBSelection newSelection(JDBServiceKey key)
	{
		// Any key other than DDLookupKey throws ClassCastException.
		DDLookupKey ddKey = (DDLookupKey) key;
		JDBCompositeSelection compSelection = new JDBCompositeSelection();
		compSelection.addSelection(new JDBFieldComparison(
			F9202.DTAI_FIELD,
			JDBComparisonOp.EQ,
			ddKey.getSzDict()));
		compSelection.addSelection(new JDBFieldComparison(
			F9202.LANGUAGE_FIELD,
			JDBComparisonOp.EQ,
			ddKey.getLanguage()));
		compSelection.addSelection(new JDBFieldComparison(
			F9202.SYR_FIELD,
			JDBComparisonOp.EQ,
			ddKey.getSystemCode()));
		return compSelection;
	}
}
