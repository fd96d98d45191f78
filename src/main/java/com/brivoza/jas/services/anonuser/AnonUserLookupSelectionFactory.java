/*
 * Turns an AnonUser lookup key into a database selection that matches rows whose WUID field equals
 * the key's user name. INSTANCE is the only object the private constructor allows.
 */
package com.brivoza.jas.services.anonuser;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F00926;

class AnonUserLookupSelectionFactory implements JDBServiceSelectionFactory
{
	static final AnonUserLookupSelectionFactory INSTANCE = new AnonUserLookupSelectionFactory();
	
	private AnonUserLookupSelectionFactory()
	{
		super();
	}

	public JDBSelection newSelection(JDBServiceKey key)
	{
		// Any other key type throws ClassCastException here.
		AnonUserLookupKey anonUserKey = (AnonUserLookupKey) key;
		return new JDBFieldComparison(
			F00926.WUID_FIELD,
			JDBComparisonOp.EQ,
			anonUserKey.getUserName());
	}
}
