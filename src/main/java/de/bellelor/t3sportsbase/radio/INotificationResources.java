/*
 * Supplies the activity to open and the string and drawable resource IDs used by the radio
 * playback notification.
 */
package de.bellelor.t3sportsbase.radio;

public interface INotificationResources {
    Class getActivityClass();
    int getInfoLabel();
    int getNotifyLargeIcon();
    int getNotifyPauseIcon();
    int getNotifyPlayIcon();
    int getNotifySmallIcon();
    int getNotifyStopIcon();
    int getTrackName();
}
