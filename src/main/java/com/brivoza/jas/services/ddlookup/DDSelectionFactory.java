/*
 * Turns a lookup key into a composite selection on the F9203 columns. It adds one equality test
 * each for DTAI, LANGUAGE and SYR, taken from the key's szDict, language and system code, and
 * moKey takes no part. INSTANCE is the only object the private constructor allows.
 */
package com.brivoza.jas.services.ddlookup;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F9203;

class DDSelectionFactory implements JDBServiceSelectionFactory
{
	static final DDSelectionFactory INSTANCE = new DDSelectionFactory();
	
	private DDSelectionFactory()
	{
		super();
	}

	public JDBSelection newSelection(JDBServiceKey key)
	{
		// Only DDLookupKey is accepted, and any other key type throws ClassCastException.
		DDLookupKey ddKey = (DDLookupKey) key;
		JDBCompositeSelection compSelection = new JDBCompositeSelection();
		compSelection.addSelection(new JDBFieldComparison(
			F9203.DTAI_FIELD,
			JDBComparisonOp.EQ,
			ddKey.getSzDict()));
		compSelection.addSelection(new JDBFieldComparison(
			F9203.LANGUAGE_FIELD,
			JDBComparisonOp.EQ,
			ddKey.getLanguage()));
		compSelection.addSelection(new JDBFieldComparison(
			F9203.SYR_FIELD,
			JDBComparisonOp.EQ,
			ddKey.getSystemCode()));

		return  compSelection;
	}

}
