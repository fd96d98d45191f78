/*
 * Builds a signed-in session: it stores the given bootstrap info, roles, address and logical
 * connection, reads the user's display preferences and tag file through a UserPrefService that
 * shares this session's service cache, and wraps them with the connection in a NetConnection. That
 * NetConnection is owned by a NetManager that is handed this session, so table calls made through
 * getNetManager run as the bootstrap user on the connection passed in.
 */
package com.brivoza.jas;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.database.services.bootstrap.JDBBootstrapSessionInfo;
import com.brivoza.jas.net.NetConnection;
import com.brivoza.jas.net.NetManager;
import com.brivoza.jas.net.UserPreference;
import com.brivoza.jas.services.userpref.UserPrefService;
import com.brivoza.services.objectlookup.ObjectLookupService;

/**
 * A signed-in user's session. Signing in takes the user, environment and roles as given; the
 * user's preferences are read from the display preference and tag file tables.
 */
public class UserSession {

	private final JDBBootstrapSessionInfo mBootstrapSessionInfo;
	private final String mUserRole;
	private final String[] mUserRoleNames;
	private final String mUserAddress;
	private final JDBDatabaseAccess mLogicalConnection;
	/**
	 * One cache per session, created by the field initializer so that it already exists when the
	 * constructor hands it to UserPrefService.
	 */
	private final JDBServiceCache mServiceCache = new JDBServiceCache();
	private final ObjectLookupService mObjectLookupService = new ObjectLookupService();
	private final UserEnvironment mUserEnv;
	private final NetManager mNetManager;

	public UserSession(JDBBootstrapSessionInfo bootstrapSessionInfo, String userRole, String[] userRoleNames,
			String userAddress, JDBDatabaseAccess logicalConnection) throws JDBException {
		mBootstrapSessionInfo = bootstrapSessionInfo;
		mUserRole = userRole;
		mUserRoleNames = userRoleNames;
		mUserAddress = userAddress;
		mLogicalConnection = logicalConnection;
		mUserEnv = new UserEnvironment(bootstrapSessionInfo.getEnvironment());
		String user = bootstrapSessionInfo.getUser();
		// Both preference reads run while the session is being built, on the same logical
		// connection and cache the session keeps.
		UserPrefService userPrefService = new UserPrefService(logicalConnection, mServiceCache);
		// Either lookup may give null when the user has no row; UserPreference then falls back to
		// the default short date pattern and a null machine key.
		UserPreference userPreference = new UserPreference(userPrefService.getUserDisplayPref(user),
				userPrefService.getUserDisplayPrefTagFile(user));
		// The NetManager is given this session before the constructor returns, so it must not rely
		// on fields assigned after this line.
		mNetManager = new NetManager(this, new NetConnection(logicalConnection, user, userPreference));
	}

	public String getUserName() {
		// Read from the bootstrap info on each call rather than stored a second time.
		return mBootstrapSessionInfo.getUser();
	}

	public String getUserRole() {
		return mUserRole;
	}

	public String[] getUserRoleNames() {
		return mUserRoleNames;
	}

	public UserEnvironment getUserEnv() {
		return mUserEnv;
	}

	public String getUserAddress() {
		return mUserAddress;
	}

	public NetManager getNetManager() {
		return mNetManager;
	}

	public JDBDatabaseAccess getLogicalConnection() {
		return mLogicalConnection;
	}

	public ObjectLookupService getObjectLookupService() {
		return mObjectLookupService;
	}

	public JDBServiceCache getServiceCache() {
		return mServiceCache;
	}

	public JDBBootstrapSessionInfo getBootstrapSessionInfo() {
		return mBootstrapSessionInfo;
	}
}
