package com.brivoza.jas;

import com.brivoza.system.lib.JdeProperty;

/**
 * The JAS server's settings, read from jas.ini.
 */
public class JASProperty {

	private JASProperty() {
	}

	public static String getProperty(String section, String key, String dflt) {
		return JdeProperty.getProperty(section, key, dflt);
	}
}
