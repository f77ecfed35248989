/*
 * Stand-in for the utilities plug-in: only the member the templates plug-in calls.
 */
package fr.ac6.utils;

public class MiscUtils {

	/**
	 * The string with its first character in upper case
	 */
	public static String capitalize(String string) {
		if (string == null || string.isEmpty()) {
			return string;
		}
		return Character.toUpperCase(string.charAt(0)) + string.substring(1);
	}
}
