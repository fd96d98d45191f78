package com.brivoza.jas.net;

import com.brivoza.jas.UserSession;

/**
 * A session's gateway to the table I/O tier: turns each table call into a DBRequest and hands it
 * to the session's NetConnection.
 */
public class NetManager implements NetConstants {

	private final UserSession mUserSession;
	private final NetConnection mNetConnection;

	public NetManager(UserSession userSession, NetConnection netConnection) {
		mUserSession = userSession;
		mNetConnection = netConnection;
	}

	/**
	 * Calls table I/O. The operation comes from the template, except for the close code 4.
	 */
	public DBResponse callTableIO(Object table, int ioCode, long nextPageID, int pageSize, STemplate template,
			int mode, String dataSource) throws JASServiceException {
		int operation = ioCode == TABLE_CLOSE ? OP_CLOSE : template.getOperation();
		DBRequest request = new DBRequest(TYPE_TABLE, operation, nextPageID, pageSize, -1, template, dataSource);
		return mNetConnection.execute(request);
	}

	public DBResponse callTableIO(Object table, int ioCode, long nextPageID, STemplate template, int mode,
			String dataSource) throws JASServiceException {
		return callTableIO(table, ioCode, nextPageID, 0, template, mode, dataSource);
	}

	public UserSession getUserSession() {
		return mUserSession;
	}

	public NetConnection getNetConnection() {
		return mNetConnection;
	}

	public UserPreference getUserPreference() {
		return mNetConnection.getUserPreference();
	}
}
