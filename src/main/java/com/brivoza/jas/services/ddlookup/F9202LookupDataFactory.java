/*
 * Hands each row read through the F9202 field set back unchanged as its JDBFieldMap, so callers
 * read the columns themselves.
 */
package com.brivoza.jas.services.ddlookup;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.impl.resultset.JDBFieldMapDelegate;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F9202;

class F9202LookupDataFactory implements JDBServiceDataFactory
{
	static final F9202LookupDataFactory INSTANCE = new F9202LookupDataFactory();
	
	private F9202LookupDataFactory()
	{
		super();
	}

    public JDBField[] getFields()
    {
        return F9202.FIELDS;
    }

    public Class getType()
    {
        // Builds a throwaway delegate around null only to report JDBFieldMapDelegate as the result
        // type.
        return new JDBFieldMapDelegate(null).getClass();
    }

    public Object newObject(JDBFieldMap fields) throws JDBException
    {
        return fields;
    }
}
