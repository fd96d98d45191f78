package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

/**
 * F00165 holds media object texts by object name and text key; a glossary text is stored as
 * UTF-16LE bytes in TXFT.
 */
public final class F00165
{
    /**
     * The fields a lookup of F00165 reads: the object name, the text key and the text.
     */
    public static final JDBField[] FIELDS =
    {
        new JDBField("F00165", "OBNM"),
        new JDBField("F00165", "TXKY"),
        new JDBField("F00165", "TXFT")
    };

    /**
     * Declared private: the class holds constants only.
     */
    private F00165()
    {
        // No initialization required.
    }
}
