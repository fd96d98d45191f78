package com.brivoza.jas.services.userpref;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F00922;

/**
 * UserDisplayPrefTagFileDataFactory is a helper class responsible for constructing UserDisplayPrefTagFileInfo
 * objects from data retrieved via a service.
 */
class UserDisplayPrefTagFileDataFactory implements JDBServiceDataFactory
{
    /**
     * UserDisplayPrefTagFileDataFactory singleton instance.
     */
    static final UserDisplayPrefTagFileDataFactory INSTANCE;

    static
    {
        // Single shared instance, created at class initialization. The private constructor
        // prevents others.
        INSTANCE = new UserDisplayPrefTagFileDataFactory();
    }

    /**
     * Constructs the object. Declared private to prevent multiple instances
     * from being instantiated.
     */
    private UserDisplayPrefTagFileDataFactory()
    {
        // No initialization required.
    }

    /**
     * Returns the array of fields to use for retrieving data. The service
     * will restrict its lookups to these fields only.
     *
     * @return The array of fields.
     */
    public JDBField[] getFields()
    {
        // Returns the shared F00922.FIELDS array rather than a copy, so changes to it reach every
        // caller.
        return F00922.FIELDS;
    }

    /**
     * This factory returns UserDisplayPrefTagFileInfo objects.
     *
     * @return The UserDisplayPrefTagFileInfo class.
     */
    public Class getType()
    {
        return UserDisplayPrefTagFileInfo.class;
    }

    /**
     * Creates a new UserDisplayPrefTagFileInfo object with the given field data.
     *
     * @param fieldMap
     *            The data as a field map.
     *
     * @return The newly created object.
     *
     * @exception JDBException
     *                if there are problems converting the data.
     */
    public Object newObject(JDBFieldMap fieldMap) throws JDBException
    {
        // Retrieve string values for all fields.
        String iCDS = fieldMap.getString(F00922.ICDS_FIELD).trim();
        // All four values are trimmed, so padding is dropped and blank values become "". A null
        // from getString would throw NullPointerException at trim.
        String mLTL = fieldMap.getString(F00922.MLTL_FIELD).trim();
        String cnfgnm =  fieldMap.getString(F00922.CNFGNM_FIELD).trim();
        String machineKey = fieldMap.getString(F00922.MKEY_FIELD).trim();

        // The four values are passed positionally, in the order read above.
        return new UserDisplayPrefTagFileInfo(iCDS, mLTL, cnfgnm, machineKey);
    }
}
