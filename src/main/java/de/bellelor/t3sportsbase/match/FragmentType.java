/*
 * Identifies the match detail views that a menu item can open.
 */
package de.bellelor.t3sportsbase.match;

public enum FragmentType {
    DETAIL_FRAGMENT_START,
    DETAIL_FRAGMENT_LINEUP,
    DETAIL_FRAGMENT_TICKER,
    DETAIL_FRAGMENT_REPORT,
    DETAIL_FRAGMENT_RADIO
}
