/*
 * Pairs a PlaybackStatus with an optional info text; the info is null when the one-argument
 * constructor is used.
 */
package de.bellelor.t3sportsbase.radio;

public class PlaybackInfo {

    public PlaybackInfo(PlaybackStatus status) {
        this.status = status;
    }

    public PlaybackInfo(PlaybackStatus status, String info) {
        this.status = status;
        this.info = info;
    }

    private PlaybackStatus status;

    public PlaybackStatus getStatus() {
        return status;
    }

    private String info;

    public String getInfo() {
        return info;
    }
}
