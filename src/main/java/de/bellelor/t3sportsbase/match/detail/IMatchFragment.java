/*
 * Marker type for the match detail fragments; it declares no methods.
 */
package de.bellelor.t3sportsbase.match.detail;

public interface IMatchFragment {
}
