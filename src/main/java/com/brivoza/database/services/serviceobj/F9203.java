package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

/**
 * F9203 holds the descriptions of the data dictionary items, by system code and language.
 */
public final class F9203
{
    /**
     * The data item.
     */
    public static final JDBField DTAI_FIELD = new JDBField("F9203", "DTAI");

    /**
     * The system code.
     */
    public static final JDBField SYR_FIELD = new JDBField("F9203", "SYR");

    /**
     * The language.
     */
    public static final JDBField LANGUAGE_FIELD = new JDBField("F9203", "LNGP");

    /**
     * The description.
     */
    public static final JDBField DESCRIPTION_FIELD = new JDBField("F9203", "DSCR");

    /**
     * The fields a lookup of F9203 reads.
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
    private F9203()
    {
        // No initialization required.
    }
}
