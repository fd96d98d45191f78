/*
 * Supplies the F00926 field set as the column list and Class as the result type for a lookup in
 * the anonuser package. The private constructor leaves INSTANCE as the only object, and newObject
 * builds nothing from a row.
 */
package com.brivoza.jas.services.anonuser;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F00926;

class AnonUserDataFactory implements JDBServiceDataFactory
{
	static final AnonUserDataFactory INSTANCE = new AnonUserDataFactory();
	
	private AnonUserDataFactory()
	{
		super();
	}

    public JDBField[] getFields()
    {
        return F00926.FIELDS;
    }

    /**
     * Reports Class itself as the result type, not a type built from row data.
     */
    public Class getType()
    {
        return Class.class;
    }

    /**
     *	Not implemented; no object is built from the F00926 row.
     * 
     * 	@return  always null
     */
    public Object newObject(JDBFieldMap fields) throws JDBException
    {
        return null;
    }
}
