/*
 * Static helpers that read and write the two preference files named in Constants. They open the
 * file with MODE_PRIVATE on each call and keep no state of their own.
 */
package de.bellelor.t3sportsbase.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class PrefManager {

	/**
	 * EventTyp anhand der Prefs laden
	 */
	public static List<String> getEventList(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.PREFS_USER, Context.MODE_PRIVATE);

		String eventsPref = prefs.getString(Constants.PREFS_USER_PUSHEVENTS,
				null);

		String e[];
		// An unset preference yields the same two defaults that CheckPrefsTask writes. A stored
		// value that decodes to null or to nothing makes the method return null rather than an
		// empty list.
		if(eventsPref==null) {
			e = new String[] {"news", "ltgoals"};
		} else {
			e = MultipleListPreference
				.fromPersistedPreferenceValue(eventsPref);			
		}

		Log.i("CFC_PREFS", "### eventstring: "+eventsPref);

		if (e == null || e.length == 0)
			return null;

		// Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
		// remove entries.
		return Arrays.asList(e);
	}

	public static void setPushdId(Context context, String id) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.PREFS_PUSHEVENTS, Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = prefs.edit();
		// Passing null removes the stored id, so getPushdId then returns null again.
		if (id != null)
			edit.putString(Constants.PREFS_PUSHEVENTS_PUSHDID, id);
		else
			edit.remove(Constants.PREFS_PUSHEVENTS_PUSHDID);

		edit.commit();
	}

	/**
	 * Push-Kanal lesen
	 * 
	 * @param context
	 * @return
	 */
	public static String getPushdId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.PREFS_PUSHEVENTS, Context.MODE_PRIVATE);

		return prefs.getString(Constants.PREFS_PUSHEVENTS_PUSHDID, null);
	}

	/**
	 * Darstellung des Logos
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isCompassActive(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.PREFS_USER, Context.MODE_PRIVATE);
		// Logo rotation is on unless the user turned it off.
		return prefs.getBoolean(Constants.PREFS_USER_ROTATELOGO, true);
	}

	/**
	 * Nachtmodus!
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNightMode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.PREFS_USER, Context.MODE_PRIVATE);
		return prefs.getBoolean(Constants.PREFS_USER_NIGHTMODE, false);
	}

}
