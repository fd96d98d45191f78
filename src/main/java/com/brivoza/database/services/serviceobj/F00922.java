package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

/**
 * F00922 holds the users' display preference tag files.
 */
public final class F00922
{
    /**
     * The user.
     */
    public static final JDBField USER_FIELD = new JDBField("F00922", "USER");

    /**
     * The ICDS value.
     */
    public static final JDBField ICDS_FIELD = new JDBField("F00922", "ICDS");

    /**
     * The MLTL value.
     */
    public static final JDBField MLTL_FIELD = new JDBField("F00922", "MLTL");

    /**
     * The configuration name.
     */
    public static final JDBField CNFGNM_FIELD = new JDBField("F00922", "CNFGNM");

    /**
     * The machine key.
     */
    public static final JDBField MKEY_FIELD = new JDBField("F00922", "MKEY");

    /**
     * The fields a lookup of F00922 reads.
     */
    public static final JDBField[] FIELDS =
    {
        USER_FIELD,
        ICDS_FIELD,
        MLTL_FIELD,
        CNFGNM_FIELD,
        MKEY_FIELD
    };

    /**
     * Declared private: the class holds constants only.
     */
    private F00922()
    {
        // No initialization required.
    }
}
