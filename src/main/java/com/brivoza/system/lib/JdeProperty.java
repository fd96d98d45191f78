/*
 * Answers setting lookups from a static map keyed "section/key", filled from jas.ini on the first
 * call to either getProperty method; the boolean form reads through the string form.
 */
package com.brivoza.system.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the settings file jas.ini from the class path: [SECTION] headers, key=value lines, and
 * comment lines starting with # or ;. The file is read once, on first use.
 */
public class JdeProperty {

	private static final String INI_FILE = "jas.ini";

	/**
	 * Null until the first lookup, and left empty when jas.ini is not on the class path, so every
	 * lookup then returns its default.
	 */
	private static Map<String, String> sProperties;

	private JdeProperty() {
	}

	public static String getProperty(String section, String key, String dflt) {
		String value = properties().get(section + "/" + key);
		return value == null ? dflt : value;
	}

	public static boolean getProperty(String section, String key, boolean dflt) {
		String value = getProperty(section, key, null);
		// Boolean.parseBoolean gives true only for "true" in any case, so a value such as "yes" or
		// "1" reads as false.
		return value == null ? dflt : Boolean.parseBoolean(value.trim());
	}

	private static synchronized Map<String, String> properties() {
		if (sProperties == null) {
			sProperties = new HashMap<String, String>();
			InputStream in = JdeProperty.class.getClassLoader().getResourceAsStream(INI_FILE);
			if (in != null) {
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
					// Keys before any header get an empty section, so "a=b" there is found with
					// section "" and key "a".
					String section = "";
					String line;
					while ((line = reader.readLine()) != null) {
						line = line.trim();
						if (line.startsWith("[") && line.endsWith("]")) {
							section = line.substring(1, line.length() - 1).trim();
						} else if (line.indexOf('=') > 0 && !line.startsWith("#") && !line.startsWith(";")) {
							// Splits at the first '=', so "url=a=b" gives the value "a=b"; a later
							// duplicate key overwrites the earlier one.
							int eq = line.indexOf('=');
							sProperties.put(section + "/" + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
						}
					}
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read " + INI_FILE, e);
				}
			}
		}
		return sProperties;
	}
}
