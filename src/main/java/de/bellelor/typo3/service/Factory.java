/*
 * Hands out one shared instance each of the news, picture and request-history services. Each
 * instance is created on first request and kept in a static field.
 */
package de.bellelor.typo3.service;

import android.content.Context;

public class Factory {

	public static final String PROTOCOL = "https";

	private static NewsService newsService;

	private static PictureDAMService picService;

	private static RequestHistory histService;

	public static NewsService getNewsService() {
		if (newsService == null) {
			newsService = new NewsService();
		}
		return newsService;
	}

	public static PictureDAMService getPictureDAMService() {
		return getPictureDAMService(null);
	}

	/**
	 * The context argument is ignored, so both overloads return the same cached instance.
	 */
	public static PictureDAMService getPictureDAMService(Context context) {
		if (picService == null) {
			picService = new PictureDAMService();
		}
		return picService;
	}

	public static RequestHistory getRequestHistoryService() {
		if (histService == null) {
			histService = new RequestHistory();
		}
		return histService;
	}
}
