package com.brivoza.database.services.bootstrap;

import java.io.Serializable;

/**
 * The user and environment a session signs in with.
 */
public class JDBBootstrapSessionInfo implements Serializable {

	private final String mUser;
	private final String mEnvironment;

	public JDBBootstrapSessionInfo(String user, String environment) {
		mUser = user;
		mEnvironment = environment;
	}

	public String getUser() {
		return mUser;
	}

	public String getEnvironment() {
		return mEnvironment;
	}
}
