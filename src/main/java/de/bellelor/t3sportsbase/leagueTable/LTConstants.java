/*
 * Log tag and the thread name that tracks the table download.
 */
package de.bellelor.t3sportsbase.leagueTable;

public interface LTConstants {
	public static final String LOG_TAG = "LEAGUE_TABLE";

	public static final String WEBTHREAD = "LT_WEB_THREAD";

}
