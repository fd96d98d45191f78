package com.brivoza.jas.notification;

import com.brivoza.database.services.bootstrap.JDBBootstrapSessionInfo;
import com.brivoza.jas.UserSession;
import com.brivoza.jas.net.NetManager;

/**
 * Base Runnable that holds session context for notification work. Its run() does nothing, so
 * subclasses supply the work.
 */
public class NTFRunable implements Runnable {

	protected NetManager mNetManager;
	protected JDBBootstrapSessionInfo mBootstrapInfo;
	protected UserSession mUserSession;
	
	public NTFRunable() {
		// default no-arg constructor
	}
	
	/**
	 * Only this constructor sets mUserSession. The other constructors leave it null.
	 */
	public NTFRunable(UserSession aUserSession) {
		mUserSession = aUserSession;
		mNetManager = aUserSession.getNetManager();
		mBootstrapInfo = aUserSession.getBootstrapSessionInfo();
	}
	
	public NTFRunable(NetManager aNetManager, JDBBootstrapSessionInfo aBootstrapSessionInfo) {
		mNetManager = aNetManager;
		mBootstrapInfo = aBootstrapSessionInfo;
	}
	
	@Override
	public void run() {
		// Empty by default; subclasses supply the work.
	}
	
	// access methods
	protected String getEnv() {
		// Set by the session and bootstrap constructors. The no-arg constructor leaves
		// mBootstrapInfo null and this call throws.
		return mBootstrapInfo.getEnvironment();
	}
	
	protected NetManager getNetManager() {
		return mNetManager;
	}
	
	protected UserSession getUserSession() {
		return mUserSession;
	}
	
}
