/*
 * Keys for two preference files: PREFS_PUSHEVENTS caches event types and the push id, and
 * PREFS_USER holds the user's settings.
 */
package de.bellelor.t3sportsbase.preferences;

public interface Constants {

    String PREFS_PUSHEVENTS = "PREFS_PUSHEVENTS";
    String PREFS_PUSHEVENTS_TYPES = "events";
    String PREFS_PUSHEVENTS_PUSHDID = "pushdid";

	String PREFS_USER = "settings";

    String PREFS_USER_ROTATELOGO = "ROTATE_LOGO";

    String PREFS_USER_NIGHTMODE = "NIGHT_MODE";

    String PREFS_USER_PUSHEVENTS = "prefPushEvents";
}
