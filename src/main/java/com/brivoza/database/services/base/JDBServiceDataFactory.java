package com.brivoza.database.services.base;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;

/**
 * JDBServiceDataFactory names the fields a service reads and builds an object from each row.
 */
public interface JDBServiceDataFactory
{
    /**
     * Returns the fields to read; all of them belong to one table.
     *
     * @return The array of fields.
     */
    JDBField[] getFields();

    /**
     * Returns the class of the objects this factory builds.
     *
     * @return The class.
     */
    Class getType();

    /**
     * Creates a new object from the given row.
     *
     * @param fields
     *            The row as a field map.
     *
     * @return The newly created object, which may be null.
     *
     * @exception JDBException
     *                if there are problems converting the data.
     */
    Object newObject(JDBFieldMap fields) throws JDBException;
}
