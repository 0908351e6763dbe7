package de.renlerel.util;

/**
 * Number helpers for strings from the server.
 */
public class Numbers {

	private Numbers() {
	}

	/**
	 * Splits the string at the separator and parses each part, e.g. "4-4-2" gives {4, 4, 2}.
	 */
	public static int[] intExplode(String separator, String value) {
		String[] parts = value.split(java.util.regex.Pattern.quote(separator));
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = Integer.parseInt(parts[i].trim());
		}
		return result;
	}

	/**
	 * True for a string of digits only.
	 */
	public static boolean isNumeric(String value) {
		return value != null && value.matches("\\d+");
	}
}
