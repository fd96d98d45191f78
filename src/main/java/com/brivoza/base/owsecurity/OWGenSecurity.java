package com.brivoza.base.owsecurity;

/**
 * @class OWGenSecurity
 * The security entries of one security type, kept apart for
 * the user, the user's role or roles (group) and *PUBLIC.
 */
public class OWGenSecurity {

	private Object[] mUserSecurityEntry;
	private Object[] mGroupSecurityEntry;
	private Object[] mPublicSecurityEntry;

	/**
	 * @return  the user's entries, or null when none were set.
	 */
	public Object[] getUserSecurityEntry() {
		return mUserSecurityEntry;
	}

	/**
	 * @param  userSecurityEntry the user's entries.
	 */
	public void setUserSecurityEntry( Object[] userSecurityEntry ) {
		mUserSecurityEntry = userSecurityEntry;
	}

	/**
	 * @return  the role entries, or null when none were set.
	 */
	public Object[] getGroupSecurityEntry() {
		return mGroupSecurityEntry;
	}

	/**
	 * @param  groupSecurityEntry the role entries.
	 */
	public void setGroupSecurityEntry( Object[] groupSecurityEntry ) {
		mGroupSecurityEntry = groupSecurityEntry;
	}

	/**
	 * @return  the *PUBLIC entries, or null when none were set.
	 */
	public Object[] getPublicSecurityEntry() {
		return mPublicSecurityEntry;
	}

	/**
	 * @param  publicSecurityEntry the *PUBLIC entries.
	 */
	public void setPublicSecurityEntry( Object[] publicSecurityEntry ) {
		mPublicSecurityEntry = publicSecurityEntry;
	}
}
