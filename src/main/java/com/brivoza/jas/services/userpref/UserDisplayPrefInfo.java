package com.brivoza.jas.services.userpref;

/**
 * UserDisplayPrefInfo holds a user's display preferences, as read from F00921.
 */
public class UserDisplayPrefInfo
{
    /**
     * The user.
     */
    private final String user;

    /**
     * The language.
     */
    private final String language;

    /**
     * The company.
     */
    private final String company;

    /**
     * The date format, three letters such as MDE.
     */
    private final String dateFormat;

    /**
     * The date separator.
     */
    private final String dateSeparator;

    /**
     * The decimal format.
     */
    private final String decimalFormat;

    /**
     * The version prefix.
     */
    private final String versionPrefix;

    /**
     * The currency symbol.
     */
    private final String currencySymbol;

    /**
     * The country.
     */
    private final String country;

    /**
     * The time zone.
     */
    private final String timeZone;

    /**
     * The time format.
     */
    private final String timeFormat;

    /**
     * True for a right-to-left layout.
     */
    private final boolean rtlMode;

    /**
     * The daylight saving time rule.
     */
    private final String dstRule;

    /**
     * True for the accessibility mode.
     */
    private final boolean accessibilityMode;

    /**
     * Constructs the object.
     *
     * @param user
     *            The user.
     * @param language
     *            The language.
     * @param company
     *            The company.
     * @param dateFormat
     *            The date format, three letters such as MDE.
     * @param dateSeparator
     *            The date separator.
     * @param decimalFormat
     *            The decimal format.
     * @param versionPrefix
     *            The version prefix.
     * @param currencySymbol
     *            The currency symbol.
     * @param country
     *            The country.
     * @param timeZone
     *            The time zone.
     * @param timeFormat
     *            The time format.
     * @param rtlMode
     *            True for a right-to-left layout.
     * @param dstRule
     *            The daylight saving time rule.
     * @param accessibilityMode
     *            True for the accessibility mode.
     */
    public UserDisplayPrefInfo(String user, String language, String company, String dateFormat,
            String dateSeparator, String decimalFormat, String versionPrefix, String currencySymbol,
            String country, String timeZone, String timeFormat, boolean rtlMode, String dstRule,
            boolean accessibilityMode)
    {
        this.user = user;
        this.language = language;
        this.company = company;
        this.dateFormat = dateFormat;
        this.dateSeparator = dateSeparator;
        this.decimalFormat = decimalFormat;
        this.versionPrefix = versionPrefix;
        this.currencySymbol = currencySymbol;
        this.country = country;
        this.timeZone = timeZone;
        this.timeFormat = timeFormat;
        this.rtlMode = rtlMode;
        this.dstRule = dstRule;
        this.accessibilityMode = accessibilityMode;
    }

    /**
     * Returns the user.
     *
     * @return The user.
     */
    public String getUser()
    {
        return user;
    }

    /**
     * Returns the language.
     *
     * @return The language.
     */
    public String getLanguage()
    {
        return language;
    }

    /**
     * Returns the company.
     *
     * @return The company.
     */
    public String getCompany()
    {
        return company;
    }

    /**
     * Returns the date format, three letters such as MDE.
     *
     * @return The date format, three letters such as MDE.
     */
    public String getDateFormat()
    {
        return dateFormat;
    }

    /**
     * Returns the date separator.
     *
     * @return The date separator.
     */
    public String getDateSeparator()
    {
        return dateSeparator;
    }

    /**
     * Returns the decimal format.
     *
     * @return The decimal format.
     */
    public String getDecimalFormat()
    {
        return decimalFormat;
    }

    /**
     * Returns the version prefix.
     *
     * @return The version prefix.
     */
    public String getVersionPrefix()
    {
        return versionPrefix;
    }

    /**
     * Returns the currency symbol.
     *
     * @return The currency symbol.
     */
    public String getCurrencySymbol()
    {
        return currencySymbol;
    }

    /**
     * Returns the country.
     *
     * @return The country.
     */
    public String getCountry()
    {
        return country;
    }

    /**
     * Returns the time zone.
     *
     * @return The time zone.
     */
    public String getTimeZone()
    {
        return timeZone;
    }

    /**
     * Returns the time format.
     *
     * @return The time format.
     */
    public String getTimeFormat()
    {
        return timeFormat;
    }

    /**
     * Returns true for a right-to-left layout.
     *
     * @return True for a right-to-left layout.
     */
    public boolean isRtlMode()
    {
        return rtlMode;
    }

    /**
     * Returns the daylight saving time rule.
     *
     * @return The daylight saving time rule.
     */
    public String getDstRule()
    {
        return dstRule;
    }

    /**
     * Returns true for the accessibility mode.
     *
     * @return True for the accessibility mode.
     */
    public boolean isAccessibilityMode()
    {
        return accessibilityMode;
    }
}
