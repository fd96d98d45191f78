package com.brivoza.base.owsecurity;

import java.util.Hashtable;

/**
 * @class OWWebSecurity
 * A user's web security: for each security type, the security
 * control built for it and a flag telling whether that control
 * holds any entry.
 */
public class OWWebSecurity {

	/**
	 * Security type of the WebObject view and publishing security.
	 */
	public static final int SECURITY_TYPE_WOVIEW = 1;

	private Hashtable mSecurityControls = new Hashtable();
	private Hashtable mSecurityFlags = new Hashtable();

	/**
	 * @param  securityType one of the SECURITY_TYPE_* values.
	 * @param  owGenSecurity the security built for that type.
	 */
	public void setSecurityControl( int securityType, OWGenSecurity owGenSecurity ) {
		mSecurityControls.put( Integer.valueOf(securityType), owGenSecurity );
	}

	/**
	 * @param  securityType one of the SECURITY_TYPE_* values.
	 * @return  the security set for that type, or null when none was set.
	 */
	public OWGenSecurity getSecurityControl( int securityType ) {
		return (OWGenSecurity) mSecurityControls.get( Integer.valueOf(securityType) );
	}

	/**
	 * @param  securityType one of the SECURITY_TYPE_* values.
	 * @param  flag true when the security of that type holds entries.
	 */
	public void setSecurityFlag( int securityType, boolean flag ) {
		mSecurityFlags.put( Integer.valueOf(securityType), Boolean.valueOf(flag) );
	}

	/**
	 * @param  securityType one of the SECURITY_TYPE_* values.
	 * @return  the flag set for that type; false when none was set.
	 */
	public boolean getSecurityFlag( int securityType ) {
		return Boolean.TRUE.equals( mSecurityFlags.get( Integer.valueOf(securityType) ) );
	}
}
