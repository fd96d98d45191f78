package com.brivoza.jas.services.userpref;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F0092;

/**
 * UserDataFactory is a helper class responsible for constructing UserInfo
 * objects from data retrieved via a service.
 */
class UserDataFactory implements JDBServiceDataFactory
{
    /**
     * UserDataFactory singleton instance.
     */
    static final UserDataFactory INSTANCE;

    /**
     * Builds the single shared instance when the class is first initialized. The private
     * constructor keeps it the only one.
     */
    static
    {
        INSTANCE = new UserDataFactory();
    }

    /**
     * Constructs the object. Declared private to prevent multiple instances
     * from being instantiated.
     */
    private UserDataFactory()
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
        // Returns the shared F0092.FIELDS array itself, not a copy, so any change to its elements
        // is seen by every caller.
        return F0092.FIELDS;
    }

    /**
     * This factory returns UserInfo objects.
     *
     * @return The UserInfo class.
     */
    public Class getType()
    {
        return UserInfo.class;
    }

    /**
     * Creates a new UserInfo object with the given field data.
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
        
        String addressNumber = fieldMap
                .getString(F0092.ADDR_NUM_FIELD).trim();
        // Every value is trimmed, so padded column values lose their surrounding blanks and an
        // all-blank value becomes "". A null from getString would throw NullPointerException at
        // trim.
        String authMask = fieldMap.getString(F0092.AUTH_MASK_FIELD).trim();
        String batchQueue = fieldMap.getString(F0092.BATCH_QUEUE_FIELD).trim();
        String comEntry = fieldMap.getString(F0092.COM_ENTRY_FIELD).trim();
        String curLibrary = fieldMap.getString(F0092.CUR_LIB_FIELD).trim();
        String deptMask = fieldMap.getString(F0092.DEPT_MASK_FIELD).trim();
        String fastPath = fieldMap.getString(F0092.FAST_PATH_FIELD).trim();
        String iniProgram = fieldMap.getString(F0092.INI_PROGRAM_FIELD).trim();
        
        String jobMask = fieldMap.getString(F0092.JOB_MASK_FIELD).trim();
        String jobPriority = fieldMap.getString(F0092.JOB_PRIORITY_FIELD)
                .trim();
        String knowlMask = fieldMap.getString(F0092.KNOWL_MASK_FIELD).trim();
        String levelDisplay = fieldMap.getString(F0092.LEVEL_DISPLAY_FIELD)
                .trim();
        String loggingLevel = fieldMap.getString(F0092.LOGGING_LEVEL_FIELD)
                .trim();
        String loggingMsg = fieldMap.getString(F0092.LOGGING_MSG_FIELD).trim();
        String loggingSeverity = fieldMap.getString(F0092.LOGGING_SEVERITY_FIELD).trim();
        String menuID = fieldMap.getString(F0092.MENU_ID_FIELD).trim();
        String menuTravel = fieldMap.getString(F0092.MENU_TRAVEL_FIELD).trim();
        String outQueue = fieldMap.getString(F0092.OUT_QUEUE_FIELD).trim();
        String outputPriority = fieldMap.getString(F0092.OUTPUT_PRIORITY_FIELD).trim();
        String fastPathProg = fieldMap.getString(F0092.PROG_ID_FIELD).trim();
        String printFileLib = fieldMap.getString(F0092.PRINT_FILE_LIB_FIELD)
                .trim();
        String userID = fieldMap.getString(F0092.USER_FIELD).trim();
        String userGroup = fieldMap.getString(F0092.USER_GROUP_FIELD).trim();
        String userType = fieldMap.getString(F0092.USER_TYPE_FIELD).trim();

        // Arguments are positional and must follow the UserInfo constructor order, which differs
        // from the retrieval order above. Here outputPriority comes before outQueue, and
        // printFileLib comes before fastPathProg.
        return new UserInfo(addressNumber, authMask, batchQueue, comEntry,
                curLibrary, deptMask, fastPath, iniProgram, jobMask,
                jobPriority, knowlMask, levelDisplay, loggingLevel, loggingMsg, 
                loggingSeverity, menuID, menuTravel, outputPriority, outQueue, 
                printFileLib, fastPathProg, userID, userGroup, userType);
    }
}
