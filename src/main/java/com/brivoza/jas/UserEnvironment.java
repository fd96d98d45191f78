package com.brivoza.jas;

/**
 * The environment a session is signed in to.
 */
public class UserEnvironment {

	private final String mEnvironmentName;

	public UserEnvironment(String environmentName) {
		mEnvironmentName = environmentName;
	}

	public String getEnvironmentName() {
		return mEnvironmentName;
	}
}
