/*
 * Maps each row read through the F9203 field set to its description String, and reports String as
 * the result type. INSTANCE is the only object the private constructor allows.
 */
package com.brivoza.jas.services.ddlookup;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F9203;

class DDLookupDataFactory implements JDBServiceDataFactory
{
	private static String emptyString = "";
	
	static final DDLookupDataFactory INSTANCE = new DDLookupDataFactory();
	
	private DDLookupDataFactory()
	{
		super();
	}

    public JDBField[] getFields()
    {
        return F9203.FIELDS;
    }

    public Class getType()
    {
        // emptyString serves only to obtain String.class.
        return emptyString.getClass();
    }

    public Object newObject(JDBFieldMap fields) throws JDBException
    {
        return fields.getString(F9203.DESCRIPTION_FIELD);
    }
}
