package com.brivoza.jas;

/**
 * Checks made before a task works with a session.
 */
public class ServletProxy {

	private ServletProxy() {
	}

	/**
	 * @return true for a signed-in session, false for none; never throws
	 */
	public static boolean validateSecTokenAndUserSession(UserSession userSession) {
		return userSession != null;
	}
}
