package com.brivoza.database.services.security.wosecurity;

/**
 * @class WOSecurityEntry
 * One row of the WebObject security table.
 */
public class WOSecurityEntry {

	/**
	 * The character that sets a flag in the flags column.
	 */
	private static final char FLAG_SET = '1';

	private String mWebObjectCategory;
	private String mWebObjectShortNameID;
	private String mWebObjectShortName;
	private String mObjectName;
	private String mFormName;
	private String mVersion;
	private String mProductCode;
	private String mReportingCode;
	private String mSecurityFlags;

	/**
	 * WOSecurityEntry Constructor
	 * @param  securityFlags one character for each flag index, '1' when the
	 *		 flag is set.
	 */
	WOSecurityEntry( String webObjectCategory, String webObjectShortNameID, String webObjectShortName,
	                 String objectName, String formName, String version, String productCode,
	                 String reportingCode, String securityFlags ) {
		mWebObjectCategory = webObjectCategory;
		mWebObjectShortNameID = webObjectShortNameID;
		mWebObjectShortName = webObjectShortName;
		mObjectName = objectName;
		mFormName = formName;
		mVersion = version;
		mProductCode = productCode;
		mReportingCode = reportingCode;
		mSecurityFlags = securityFlags;
	}

	/**
	 * @return  the WebObject category.
	 */
	public String getWebObjectCategory() {
		return mWebObjectCategory;
	}

	/**
	 * @return  the WebObject short name id.
	 */
	public String getWebObjectShortNameID() {
		return mWebObjectShortNameID;
	}

	/**
	 * @return  the WebObject short name.
	 */
	public String getWebObjectShortName() {
		return mWebObjectShortName;
	}

	/**
	 * @return  the application.
	 */
	public String getObjectName() {
		return mObjectName;
	}

	/**
	 * @return  the form.
	 */
	public String getFormName() {
		return mFormName;
	}

	/**
	 * @return  the version.
	 */
	public String getVersion() {
		return mVersion;
	}

	/**
	 * @return  the product code.
	 */
	public String getProductCode() {
		return mProductCode;
	}

	/**
	 * @return  the reporting code.
	 */
	public String getReportingCode() {
		return mReportingCode;
	}

	/**
	 * @param  index the flag's position in the flags column; 4 is publish.
	 * @return  true when the character at that position is '1'; false for any
	 *			other character and for a position past the column's value.
	 */
	public boolean getSecurityFlag( int index ) {
		return index < mSecurityFlags.length() && mSecurityFlags.charAt(index) == FLAG_SET;
	}
}
