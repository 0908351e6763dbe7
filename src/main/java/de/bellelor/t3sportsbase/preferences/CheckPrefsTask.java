/*
 * Loads the selectable push event types off the main thread. Locally cached types are parsed from
 * JSON and posted at once as EventsAvailable. The list is then fetched from the server; if nothing
 * was cached, the user defaults are written and the server list is posted instead. When the fetch
 * returns a list, it replaces the cache, so the next run shows it. Failures are reported as
 * PrefEvents.Error.
 */
package de.bellelor.t3sportsbase.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.bellelor.t3sportsbase.gcm.EventType;
import de.bellelor.t3sportsbase.gcm.EventTypeLoader;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CheckPrefsTask extends AsyncTask<Void, Void, Void> {

	Context context;

	public CheckPrefsTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {

		List<String> events = new ArrayList<String>();
		List<String> eventNames = new ArrayList<String>();

		SharedPreferences prefs = context.getSharedPreferences(
				Constants.PREFS_PUSHEVENTS, Context.MODE_PRIVATE);
		String eventsString = prefs.getString(Constants.PREFS_PUSHEVENTS_TYPES,
				null);

		boolean hasEvents = false;
		
		if (eventsString != null) {

			try {
				Gson gson = new Gson();
				EventType[] eventTypes = gson.fromJson(eventsString,
						EventType[].class);

				readEventTypes(events, eventNames, eventTypes);
				// A cache that parses but holds no entries counts as missing, so the server list
				// and defaults are used instead. A parse failure posts an Error and falls through
				// the same way.
				hasEvents = events.size() > 0;
			} catch (Exception e) {
				Log.e("CFC_PREFS", "Loading events failed", e);
				EventBus.getDefault().post(new PrefEvents.Error(e.getMessage()));
			}

			// These entries are appended after the cached ones. They are also appended when
			// nothing was cached, in which case they come before the server entries added below.
			events.add("test");
			eventNames.add("Testkanal");

			if (hasEvents) {
				// Events sind vorhanden. Jetzt an die Anzeigekomponente
				// weiterreichen
				EventBus.getDefault().post(
						new PrefEvents.EventsAvailable(events
								.toArray(new String[events.size()]),
								eventNames.toArray(new String[eventNames
										.size()]))

						);

			}
		}

		try {
			// Events laden (aber nicht löschen, falls die nicht eingestellt
			// werden konnten)
			EventTypeLoader loader = new EventTypeLoader();
			List<EventType> serverEventTypes = loader.loadEventTypesFromServer();

			// With no server list the task stops here, leaving the cache and user defaults
			// untouched; if a cached list was already posted, it stays shown.
			if (serverEventTypes == null) {
				// Events nicht verfügbar. Nichts machen, sonst Standard laden
				EventBus.getDefault().post(
						new PrefEvents.Error("Serverzugriff nicht möglich!"));

				return null;
			}

			if (!hasEvents) {
				// Es wurden noch keine Einstellungen gemacht, Standard setzen
				setDefaultPrefs();

				readEventTypes(events, eventNames,
						serverEventTypes.toArray(new EventType[serverEventTypes.size()]));

				// Events direkt übermitteln, um Ladezeit nicht unötig zu
				// verbraüchen
				EventBus.getDefault().post(
						new PrefEvents.EventsAvailable(events
								.toArray(new String[events.size()]),
								eventNames.toArray(new String[eventNames
										.size()])));

			}

			// Serialises the server list back in the same JSON array form that the fromJson call
			// above reads.
			Gson gson = new Gson();
			String newEventsString = gson.toJson(serverEventTypes);

			// neue Events eintragen
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putString(Constants.PREFS_PUSHEVENTS_TYPES,
					newEventsString);
			prefsEditor.commit();
		} catch (Exception e) {
			Log.e("CFC_PREFS", "Events request failed", e);
		}

		return null;
	}

	/**
	 * Standard eintragen.
	 */
	private void setDefaultPrefs() {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.PREFS_USER, Context.MODE_PRIVATE);
		// The stored value uses MultipleListPreference's persisted format, the same one
		// PrefManager.getEventList parses, and these two codes match its fallback.
		CharSequence[] defaultList = new CharSequence[] { "news", "ltgoals" };

		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(Constants.PREFS_USER_PUSHEVENTS,
				MultipleListPreference.toPersistedPreferenceValue(defaultList));
		prefsEditor.commit();

		EventBus.getDefault().post(
				new PrefEvents.Changed(Constants.PREFS_USER_PUSHEVENTS));

	}

	/**
	 * Events in String-Arrays konvertieren
	 * 
	 * @param events
	 * @param eventNames
	 * @param eventTypes
	 */
	protected void readEventTypes(List<String> events,
			List<String> eventNames, EventType[] eventTypes) {
		
		for (int i = 0; i < eventTypes.length; i++) {
			EventType eType = eventTypes[i];

			events.add(eType.getEvent());
			eventNames.add(eType.getLabel());
		}
	}
}
