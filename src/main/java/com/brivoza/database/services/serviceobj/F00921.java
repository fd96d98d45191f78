package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

/**
 * F00921 holds the users' display preferences.
 */
public final class F00921
{
    /**
     * The user.
     */
    public static final JDBField USER_FIELD = new JDBField("F00921", "USER");

    /**
     * The language.
     */
    public static final JDBField LANGUAGE_FIELD = new JDBField("F00921", "LNGP");

    /**
     * The company.
     */
    public static final JDBField COMPANY_FIELD = new JDBField("F00921", "CO");

    /**
     * The date format, three letters such as MDE.
     */
    public static final JDBField DATE_FORMAT_FIELD = new JDBField("F00921", "DTFM");

    /**
     * The date separator.
     */
    public static final JDBField DATE_SEPARATOR_FIELD = new JDBField("F00921", "DTSP");

    /**
     * The decimal format.
     */
    public static final JDBField DECIMAL_FORMAT_FIELD = new JDBField("F00921", "DCFM");

    /**
     * The version prefix.
     */
    public static final JDBField VERSION_PREFIX_FIELD = new JDBField("F00921", "VRPX");

    /**
     * The currency symbol.
     */
    public static final JDBField CURRENCY_SYMBOL_FIELD = new JDBField("F00921", "CRSY");

    /**
     * The country.
     */
    public static final JDBField COUNTRY_FIELD = new JDBField("F00921", "CTRY");

    /**
     * The time zone.
     */
    public static final JDBField TIME_ZONE_FIELD = new JDBField("F00921", "TMZN");

    /**
     * The time format.
     */
    public static final JDBField TIME_FORMAT_FIELD = new JDBField("F00921", "TMFM");

    /**
     * The right-to-left layout flag, 1 for on.
     */
    public static final JDBField RTL_LAYOUT_FIELD = new JDBField("F00921", "RTLL");

    /**
     * The daylight saving time rule.
     */
    public static final JDBField DST_RULE_FIELD = new JDBField("F00921", "DSTR");

    /**
     * The accessibility mode flag, 1 for on.
     */
    public static final JDBField ACCESSIBILITY_MODE_FIELD = new JDBField("F00921", "ACCM");

    /**
     * The fields a lookup of F00921 reads.
     */
    public static final JDBField[] FIELDS =
    {
        USER_FIELD,
        LANGUAGE_FIELD,
        COMPANY_FIELD,
        DATE_FORMAT_FIELD,
        DATE_SEPARATOR_FIELD,
        DECIMAL_FORMAT_FIELD,
        VERSION_PREFIX_FIELD,
        CURRENCY_SYMBOL_FIELD,
        COUNTRY_FIELD,
        TIME_ZONE_FIELD,
        TIME_FORMAT_FIELD,
        RTL_LAYOUT_FIELD,
        DST_RULE_FIELD,
        ACCESSIBILITY_MODE_FIELD
    };

    /**
     * Declared private: the class holds constants only.
     */
    private F00921()
    {
        // No initialization required.
    }
}
