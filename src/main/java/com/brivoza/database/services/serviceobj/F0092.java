package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

/**
 * F0092 holds the user profiles.
 */
public final class F0092
{
    /**
     * The user.
     */
    public static final JDBField USER_FIELD = new JDBField("F0092", "USER");

    /**
     * The address number.
     */
    public static final JDBField ADDR_NUM_FIELD = new JDBField("F0092", "ADNM");

    /**
     * The authority mask.
     */
    public static final JDBField AUTH_MASK_FIELD = new JDBField("F0092", "AUMK");

    /**
     * The batch queue.
     */
    public static final JDBField BATCH_QUEUE_FIELD = new JDBField("F0092", "BTQU");

    /**
     * The command entry.
     */
    public static final JDBField COM_ENTRY_FIELD = new JDBField("F0092", "CMEN");

    /**
     * The current library.
     */
    public static final JDBField CUR_LIB_FIELD = new JDBField("F0092", "CRLB");

    /**
     * The department mask.
     */
    public static final JDBField DEPT_MASK_FIELD = new JDBField("F0092", "DPMK");

    /**
     * The fast path.
     */
    public static final JDBField FAST_PATH_FIELD = new JDBField("F0092", "FSPT");

    /**
     * The initial program.
     */
    public static final JDBField INI_PROGRAM_FIELD = new JDBField("F0092", "INPG");

    /**
     * The job mask.
     */
    public static final JDBField JOB_MASK_FIELD = new JDBField("F0092", "JBMK");

    /**
     * The job priority.
     */
    public static final JDBField JOB_PRIORITY_FIELD = new JDBField("F0092", "JBPR");

    /**
     * The knowledge mask.
     */
    public static final JDBField KNOWL_MASK_FIELD = new JDBField("F0092", "KNMK");

    /**
     * The level display.
     */
    public static final JDBField LEVEL_DISPLAY_FIELD = new JDBField("F0092", "LVDS");

    /**
     * The logging level.
     */
    public static final JDBField LOGGING_LEVEL_FIELD = new JDBField("F0092", "LGLV");

    /**
     * The logging message.
     */
    public static final JDBField LOGGING_MSG_FIELD = new JDBField("F0092", "LGMS");

    /**
     * The logging severity.
     */
    public static final JDBField LOGGING_SEVERITY_FIELD = new JDBField("F0092", "LGSV");

    /**
     * The menu id.
     */
    public static final JDBField MENU_ID_FIELD = new JDBField("F0092", "MNID");

    /**
     * The menu travel.
     */
    public static final JDBField MENU_TRAVEL_FIELD = new JDBField("F0092", "MNTR");

    /**
     * The output priority.
     */
    public static final JDBField OUTPUT_PRIORITY_FIELD = new JDBField("F0092", "OTPR");

    /**
     * The output queue.
     */
    public static final JDBField OUT_QUEUE_FIELD = new JDBField("F0092", "OTQU");

    /**
     * The print file library.
     */
    public static final JDBField PRINT_FILE_LIB_FIELD = new JDBField("F0092", "PFLB");

    /**
     * The fast path program id.
     */
    public static final JDBField PROG_ID_FIELD = new JDBField("F0092", "PGID");

    /**
     * The user group.
     */
    public static final JDBField USER_GROUP_FIELD = new JDBField("F0092", "UGRP");

    /**
     * The user type.
     */
    public static final JDBField USER_TYPE_FIELD = new JDBField("F0092", "UTYP");

    /**
     * The fields a lookup of F0092 reads.
     */
    public static final JDBField[] FIELDS =
    {
        USER_FIELD,
        ADDR_NUM_FIELD,
        AUTH_MASK_FIELD,
        BATCH_QUEUE_FIELD,
        COM_ENTRY_FIELD,
        CUR_LIB_FIELD,
        DEPT_MASK_FIELD,
        FAST_PATH_FIELD,
        INI_PROGRAM_FIELD,
        JOB_MASK_FIELD,
        JOB_PRIORITY_FIELD,
        KNOWL_MASK_FIELD,
        LEVEL_DISPLAY_FIELD,
        LOGGING_LEVEL_FIELD,
        LOGGING_MSG_FIELD,
        LOGGING_SEVERITY_FIELD,
        MENU_ID_FIELD,
        MENU_TRAVEL_FIELD,
        OUTPUT_PRIORITY_FIELD,
        OUT_QUEUE_FIELD,
        PRINT_FILE_LIB_FIELD,
        PROG_ID_FIELD,
        USER_GROUP_FIELD,
        USER_TYPE_FIELD
    };

    /**
     * Declared private: the class holds constants only.
     */
    private F0092()
    {
        // No initialization required.
    }
}
