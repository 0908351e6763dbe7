/*
 * The states of the radio player; the notification code checks for PAUSED.
 */
package de.bellelor.t3sportsbase.radio;

public enum PlaybackStatus {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    STOPPED,
    ERROR
}
