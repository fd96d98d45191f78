package com.brivoza.jas.security.wosecurity;

import java.util.Hashtable;

/**
 * @class WOSecureObjectsByRoles
 * The record kept, by key value, for each object secured during one
 * build: its values, the role sequence of the pass that secured it,
 * its security level and whether it may be published.
 */
public class WOSecureObjectsByRoles {

	private String  mCategory;
	private String  mApplication;
	private String  mForm;
	private String  mVersion;
	private String  mProductCode;
	private String  mReportingCode;
	private String  mWOShortNameID;
	private int     mRoleSequence;
	private int     mSecurityLevel;
	private boolean mIsPublishRecord;
	private String  mKeyValue;

	/**
	 * WOSecureObjectsByRoles Constructor
	 * @param  category
	 * @param  application
	 * @param  form
	 * @param  version
	 * @param  productCode
	 * @param  reportingCode
	 * @param  woShortNameID
	 * @param  roleSequence the sequence of the pass securing the object.
	 */
	public WOSecureObjectsByRoles( String category, String application, String form,
	                               String version, String productCode, String reportingCode,
	                               String woShortNameID, int roleSequence ) {
		mCategory = category;
		mApplication = application;
		mForm = form;
		mVersion = version;
		mProductCode = productCode;
		mReportingCode = reportingCode;
		mWOShortNameID = woShortNameID;
		mRoleSequence = roleSequence;
	}

	/**
	 * @param  securityLevel the security level of the object's key.
	 */
	public void setSecurityLevel( int securityLevel ) {
		mSecurityLevel = securityLevel;
	}

	/**
	 * @param  isPublishRecord true when the object may be published.
	 */
	public void setPublishRecord( boolean isPublishRecord ) {
		mIsPublishRecord = isPublishRecord;
	}

	/**
	 * @param  keyValue the key identifying the object in the secured object list.
	 */
	public void setKeyValue( String keyValue ) {
		mKeyValue = keyValue;
	}

	/**
	 * @param  securedObjectList the objects already secured, by key value.
	 * @return  true when the list already holds this object's key value.
	 */
	public boolean isObjectAlreadySecured( Hashtable securedObjectList ) {
		return securedObjectList.containsKey( mKeyValue );
	}
}
