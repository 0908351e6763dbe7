package de.renlerel.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the app's whole process.
 */
public class AppData {

	private static final ConcurrentHashMap<String, Object> DATA = new ConcurrentHashMap<String, Object>();

	private AppData() {
	}

	public static void put(String key, Object value) {
		DATA.put(key, value);
	}
}
