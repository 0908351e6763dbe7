package de.renlerel.util;

/**
 * String helpers.
 */
public class Strings {

	private Strings() {
	}

	/**
	 * True for null and for the empty string.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
