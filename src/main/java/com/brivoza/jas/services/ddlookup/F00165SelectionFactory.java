/*
 * Builds the selection for a glossary text lookup, in which rows must match the fixed OBNM
 * comparison AND have a TXKY value equal to the key's moKey. A JDBException while building it is
 * logged and yields null.
 */
package com.brivoza.jas.services.ddlookup;

import com.brivoza.base.logging.E1Logger;
import com.brivoza.base.logging.JdeLog;
import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBConjunctionOp;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;

class F00165SelectionFactory implements JDBServiceSelectionFactory
{
	static final F00165SelectionFactory INSTANCE = new F00165SelectionFactory();

	// E1Logger instance
	private static E1Logger sE1Logger = JdeLog.getE1Logger(F00165SelectionFactory.class);
	
	private static String TXKY = "TXKY";  
	
	private static JDBSelection glossarySelection = null;
	
	private F00165SelectionFactory()
	{
		super();
	}

	public JDBSelection newSelection(JDBServiceKey key)
	{
		// Only DDLookupKey is accepted, and other key types throw ClassCastException before the
		// try block.
		DDLookupKey ddKey = (DDLookupKey) key;
		
		try
		{
			// Each call replaces the static glossarySelection with a new comparison before
			// combining it.
			glossarySelection =  new JDBFieldComparison("OBNM",JDBComparisonOp.EQ,"GT92002");
			
			// For a key built from szDict, language and system code, moKey has the form
			// "szDict|language|systemCode|".
			JDBFieldComparison comparison = new JDBFieldComparison(TXKY,JDBComparisonOp.EQ,ddKey.getMOkey());
			
			return new JDBCompositeSelection(glossarySelection,JDBConjunctionOp.AND,comparison);
		}
		catch(JDBException jsqle)
		{
			sE1Logger.severe(7,"JDBException occured while doing the glossary selection in the F00165SelectionFactory.newSelection() :"+jsqle.getMessage(),null,null,jsqle);
			return null;
		}
	}
}
