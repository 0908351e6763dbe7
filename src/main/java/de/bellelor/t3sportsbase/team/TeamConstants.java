/*
 * Holds the log tag used by MemberList's log messages.
 */
package de.bellelor.t3sportsbase.team;

public interface TeamConstants {

    public static final String LOG_TAG = "TeamMembers";
	
}
