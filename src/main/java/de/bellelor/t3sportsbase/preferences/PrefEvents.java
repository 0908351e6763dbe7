/*
 * Message types posted on the EventBus by CheckPrefsTask; events and eventNames in EventsAvailable
 * are parallel arrays of codes and display labels.
 */
package de.bellelor.t3sportsbase.preferences;

public class PrefEvents {

    /**
     * Das Event mit Events
     */
    public static class EventsAvailable {
        String[] events;
        String[] eventNames;

        public EventsAvailable(String[] events, String[] eventNames) {
            this.eventNames = eventNames;
            this.events = events;
        }
    }


    /**
     * Das Event für Änderungen in den Prefs
     */
    public static class Changed {
        /**
         * Holds the preference key that was rewritten, e.g. Constants.PREFS_USER_PUSHEVENTS after
         * defaults are set.
         */
        public String key;

        public Changed(String key) {
            this.key = key;
        }
    }

    /**
     * Fehler
     */
    public static class Error {
        String msg;

        public Error(String msg) {
            this.msg = msg;
        }
    }


}
