package com.brivoza.base.owsecurity;

/**
 * @class WOPublishSecurityEntry
 * One WebObject publishing security record of a user, a role
 * or *PUBLIC: the values it secures, whether it may be
 * published, and the security level and role sequence the
 * builder gave it.
 */
public class WOPublishSecurityEntry {

	/**
	 * Separator of the values joined by buildKeys.
	 */
	private static final String KEY_SEPARATOR = "|";

	private String  mWebObjectCategory;
	private String  mApplicationID;
	private String  mFormName;
	private String  mVersion;
	private String  mProductCode;
	private String  mReportingCode;
	private String  mWOShortNameID;
	private String  mWOShortName;
	private String  mUserRole;
	private int     mRoleSequence;
	private int     mSecurityLevel;
	private boolean mIsPublished;

	/**
	 * @param  category the WebObject category.
	 */
	public void setWebObjectCategory( String category ) {
		mWebObjectCategory = category;
	}

	/**
	 * @param  application the application, read back by getApplicationID.
	 */
	public void setApplicationName( String application ) {
		mApplicationID = application;
	}

	/**
	 * @return  the application set by setApplicationName.
	 */
	public String getApplicationID() {
		return mApplicationID;
	}

	/**
	 * @param  formName the form.
	 */
	public void setFormName( String formName ) {
		mFormName = formName;
	}

	/**
	 * @return  the form.
	 */
	public String getFormName() {
		return mFormName;
	}

	/**
	 * @param  version the version.
	 */
	public void setVersion( String version ) {
		mVersion = version;
	}

	/**
	 * @return  the version.
	 */
	public String getVersion() {
		return mVersion;
	}

	/**
	 * @param  productCode the product code.
	 */
	public void setProductCode( String productCode ) {
		mProductCode = productCode;
	}

	/**
	 * @return  the product code.
	 */
	public String getProductCode() {
		return mProductCode;
	}

	/**
	 * @param  reportingCode the reporting code.
	 */
	public void setReportingCode( String reportingCode ) {
		mReportingCode = reportingCode;
	}

	/**
	 * @return  the reporting code.
	 */
	public String getReportingCode() {
		return mReportingCode;
	}

	/**
	 * @param  woShortNameID the WebObject short name id.
	 */
	public void setWOShortNameID( String woShortNameID ) {
		mWOShortNameID = woShortNameID;
	}

	/**
	 * @return  the WebObject short name id.
	 */
	public String getWOShortNameID() {
		return mWOShortNameID;
	}

	/**
	 * @param  woShortName the WebObject short name.
	 */
	public void setWOShortName( String woShortName ) {
		mWOShortName = woShortName;
	}

	/**
	 * @param  userRole the user, role or *PUBLIC the record was read for.
	 */
	public void setUserRole( String userRole ) {
		mUserRole = userRole;
	}

	/**
	 * @param  roleSequence the sequence of the pass that made the record.
	 */
	public void setRoleSequence( int roleSequence ) {
		mRoleSequence = roleSequence;
	}

	/**
	 * @return  the sequence of the pass that made the record.
	 */
	public int getRoleSequence() {
		return mRoleSequence;
	}

	/**
	 * @param  securityLevel the security level of the record's key.
	 */
	public void setSecurityLevel( int securityLevel ) {
		mSecurityLevel = securityLevel;
	}

	/**
	 * @return  the security level of the record's key.
	 */
	public int getSecurityLevel() {
		return mSecurityLevel;
	}

	/**
	 * @param  isPublishable true when the object may be published, read back
	 *		 by isObjectPublished.
	 */
	public void setPublishable( boolean isPublishable ) {
		mIsPublished = isPublishable;
	}

	/**
	 * @return  the value set by setPublishable.
	 */
	public boolean isObjectPublished() {
		return mIsPublished;
	}

	/**
	 * @return  category, application, form, version, product code, reporting
	 *			code and short name id joined by KEY_SEPARATOR, in the order of
	 *			the WOSecurityBuilder INDEX_* values.
	 */
	public String buildKeys() {
		StringBuffer key = new StringBuffer(128);
		key.append(mWebObjectCategory).append(KEY_SEPARATOR);
		key.append(mApplicationID).append(KEY_SEPARATOR);
		key.append(mFormName).append(KEY_SEPARATOR);
		key.append(mVersion).append(KEY_SEPARATOR);
		key.append(mProductCode).append(KEY_SEPARATOR);
		key.append(mReportingCode).append(KEY_SEPARATOR);
		key.append(mWOShortNameID);
		return key.toString();
	}
}
