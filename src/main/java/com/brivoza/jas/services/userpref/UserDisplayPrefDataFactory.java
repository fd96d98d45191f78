package com.brivoza.jas.services.userpref;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F00921;

/**
 * UserDisplayPrefDataFactory is a helper class responsible for constructing UserDisplayPrefInfo
 * objects from data retrieved via a service.
 */
class UserDisplayPrefDataFactory implements JDBServiceDataFactory
{
    /**
     * UserDisplayPrefDataFactory singleton instance.
     */
    static final UserDisplayPrefDataFactory INSTANCE;

    static
    {
        // Created once at class initialization. The private constructor prevents any further
        // instances.
        INSTANCE = new UserDisplayPrefDataFactory();
    }

    /**
     * Constructs the object. Declared private to prevent multiple instances
     * from being instantiated.
     */
    private UserDisplayPrefDataFactory()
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
        // Hands out the shared F00921.FIELDS array itself, so a change to it affects all callers.
        return F00921.FIELDS;
    }

    /**
     * This factory returns UserDisplayPrefInfo objects.
     *
     * @return The UserDisplayPrefInfo class.
     */
    public Class getType()
    {
        return UserDisplayPrefInfo.class;
    }

    /**
     * Creates a new UserDisplayPrefInfo object with the given field data.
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
        String user = fieldMap
                .getString(F00921.USER_FIELD).trim();
        // Each value is trimmed before use, so padding is dropped and a blank value becomes "". A
        // null from getString would throw at trim.
        String language = fieldMap
        .getString(F00921.LANGUAGE_FIELD).trim();
        String company = fieldMap.getString(F00921.COMPANY_FIELD).trim();
        String dateFormat = fieldMap.getString(F00921.DATE_FORMAT_FIELD).trim();
        String dateSeparator = fieldMap.getString(F00921.DATE_SEPARATOR_FIELD).trim();
        String decimalFormat = fieldMap.getString(F00921.DECIMAL_FORMAT_FIELD).trim();
        String versionPrefix = fieldMap.getString(F00921.VERSION_PREFIX_FIELD).trim();
        String currencySymbol = fieldMap.getString(F00921.CURRENCY_SYMBOL_FIELD).trim();
        String country = fieldMap.getString(F00921.COUNTRY_FIELD).trim();
        String timeZone = fieldMap.getString(F00921.TIME_ZONE_FIELD).trim();
        String timeFormat = fieldMap.getString(F00921.TIME_FORMAT_FIELD).trim();
        String rtlLayout = fieldMap.getString(F00921.RTL_LAYOUT_FIELD).trim();
        String dstRule = fieldMap.getString(F00921.DST_RULE_FIELD).trim();
        String accessibilityMode = fieldMap.getString(F00921.ACCESSIBILITY_MODE_FIELD).trim();

        // translate values
        boolean rtlMode = false;

        // Only an exact "1" after trimming turns on right-to-left layout. "0", "" or any other
        // value leaves it false.
        if(rtlLayout.equals("1")) {
            rtlMode = true;
        }
        
        boolean accessibilityFlag = false;

        // Same rule as rtlLayout: only "1" sets the flag.
        if("1".equals(accessibilityMode)) {
            accessibilityFlag = true;
        }

        // Positional arguments. rtlMode and accessibilityFlag are passed as booleans, not as the
        // raw strings read above.
        return new UserDisplayPrefInfo(user, language, company, dateFormat,
        		dateSeparator, decimalFormat, versionPrefix, currencySymbol,
        		country, timeZone, timeFormat, rtlMode, dstRule, accessibilityFlag);
    }
}
