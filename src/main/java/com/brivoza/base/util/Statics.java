package com.brivoza.base.util;

/**
 * Static string helpers.
 */
public class Statics {

	private Statics() {
	}

	/**
	 * @return true when the value is null, empty or only white space
	 */
	public static boolean isNullOrBlank(String value) {
		return value == null || value.trim().length() == 0;
	}
}
