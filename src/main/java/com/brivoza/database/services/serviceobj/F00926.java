package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

/**
 * F00926 holds the web user ids set up as anonymous users.
 */
public final class F00926
{
    /**
     * The web user id.
     */
    public static final JDBField WUID_FIELD = new JDBField("F00926", "WUID");

    /**
     * The fields a lookup of F00926 reads.
     */
    public static final JDBField[] FIELDS =
    {
        WUID_FIELD
    };

    /**
     * Declared private: the class holds constants only.
     */
    private F00926()
    {
        // No initialization required.
    }
}
