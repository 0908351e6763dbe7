package de.bellelor.t3sportsbase.util;

/**
 * A club info entry, read by Gson from raw/clubinfo. It shows an HTML page named by its id, or acts
 * through its url, its resolver class or its activity class.
 */
public class Item {

	String id;
	String title;
	String url;
	String activity;
	String resolver;
	boolean hidden;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getActivity() {
		return activity;
	}

	public String getResolver() {
		return resolver;
	}

	public boolean isHidden() {
		return hidden;
	}
}
