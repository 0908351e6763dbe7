/*
 * Holds a log tag string for the club info package.
 */
package de.bellelor.t3sportsbase.clubinfo;

public class ClubInfoConstants {
    public static final String LOG_TAG = "clubinfo";
}
