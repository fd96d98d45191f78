package com.brivoza.jas.net;

import com.brivoza.jas.services.userpref.UserDisplayPrefInfo;
import com.brivoza.jas.services.userpref.UserDisplayPrefTagFileInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * The signed-in user's preferences, from the display preferences (F00921) and tag file (F00922)
 * rows; either may be null when the user has none.
 */
public class UserPreference {

	private final UserDisplayPrefInfo mDisplayPref;
	private final UserDisplayPrefTagFileInfo mTagFile;

	public UserPreference(UserDisplayPrefInfo displayPref, UserDisplayPrefTagFileInfo tagFile) {
		mDisplayPref = displayPref;
		mTagFile = tagFile;
	}

	/**
	 * The date pattern from the three-letter date format (D day, M month, Y two-digit or E
	 * four-digit year) and the separator, e.g. MDE with / gives MM/dd/yyyy. Without a format it is
	 * the JVM's default short date pattern.
	 */
	public String getSimpleDateFormatString() {
		if (mDisplayPref == null || mDisplayPref.getDateFormat().length() != 3) {
			return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
		}
		StringBuilder pattern = new StringBuilder();
		for (char part : mDisplayPref.getDateFormat().toCharArray()) {
			pattern.append(pattern.length() > 0 ? mDisplayPref.getDateSeparator() : "");
			pattern.append(part == 'D' ? "dd" : part == 'M' ? "MM" : part == 'E' ? "yyyy" : "yy");
		}
		return pattern.toString();
	}

	/**
	 * @return the machine key of the tag file, or null
	 */
	public String getMachinekey() {
		return mTagFile == null ? null : mTagFile.getMachineKey();
	}
}
