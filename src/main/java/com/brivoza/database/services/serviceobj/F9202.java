package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

/**
 * F9202 holds the data dictionary items, by system code and language.
 */
public final class F9202
{
    /**
     * The data item.
     */
    public static final JDBField DTAI_FIELD = new JDBField("F9202", "DTAI");

    /**
     * The system code.
     */
    public static final JDBField SYR_FIELD = new JDBField("F9202", "SYR");

    /**
     * The language.
     */
    public static final JDBField LANGUAGE_FIELD = new JDBField("F9202", "LNGP");

    /**
     * The item's description.
     */
    public static final JDBField DESCRIPTION_FIELD = new JDBField("F9202", "DSCR");

    /**
     * The fields a lookup of F9202 reads.
     */
    public static final JDBField[] FIELDS =
    {
        DTAI_FIELD,
        SYR_FIELD,
        LANGUAGE_FIELD,
        DESCRIPTION_FIELD
    };

    /**
     * Declared private: the class holds constants only.
     */
    private F9202()
    {
        // No initialization required.
    }
}
