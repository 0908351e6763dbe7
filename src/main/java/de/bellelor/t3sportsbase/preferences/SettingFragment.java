/*
 * Shows the user settings screen, which is backed by the Constants.PREFS_USER preferences file,
 * and fills its push-event list with event values and labels. These come from the fragment
 * arguments or are restored from saved state. onCreate loads the two arrays, inflates
 * R.xml.settings and registers the fragment as a change listener; onDestroy unregisters it. Every
 * change is posted on the EventBus as PrefEvents.Changed, and a change to the push-event selection
 * also asks Manager to update events.
 */
package de.bellelor.t3sportsbase.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

import de.bellelor.t3sportsbase.R;
import de.bellelor.t3sportsbase.gcm.Manager;
import de.greenrobot.event.EventBus;

public class SettingFragment extends PreferenceListFragment implements SharedPreferences.OnSharedPreferenceChangeListener, PreferenceListFragment.OnPreferenceAttachedListener {

    public static final String TAG = SettingFragment.class.getSimpleName();
    public static String LOG_TAG = "SettingFragment";
    public static String ARG_EVENTS = "EVENTS";
    public static String ARG_EVENTNAMES = "EVENTNAMES";

    String[] events, eventNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Saved state is preferred over arguments so that values from before a recreation are
        // used; both arrays must be non-null or neither is applied.
        if(savedInstanceState!=null){
            String events[] = (String[])savedInstanceState.getSerializable(ARG_EVENTS);
            String eventnames[] = (String[])savedInstanceState.getSerializable(ARG_EVENTNAMES);

            if(events!=null && eventnames!=null){
                setPushEventTypes(events,eventnames);
            }
        } else {
            Bundle b = getArguments();
            if(b!=null){
                String events[] = (String[])b.getSerializable(ARG_EVENTS);
                String eventnames[] = (String[])b.getSerializable(ARG_EVENTNAMES);

                if(events!=null && eventnames!=null){
                    setPushEventTypes(events,eventnames);
                }
            }
        }

        // Logs the number of event values now held in the field, or "NEIN" when none were set.
        Log.i(LOG_TAG, "Set Events: " + (events!=null? events.length :"NEIN"));

        // Set Preference File.
        PreferenceManager manager = getPreferenceManager();
        // The file name must be set before the XML is inflated, so the preferences read and write
        // that file instead of the default one.
        manager.setSharedPreferencesName(Constants.PREFS_USER);
        addPreferencesFromResource(R.xml.settings);

        // Set events to PushEvents
        ListPreference listBox = (ListPreference) findPreference(Constants.PREFS_USER_PUSHEVENTS);
        // Labels and values are paired by index, so both arrays are expected to have the same
        // length.
        listBox.setEntries(eventNames);
        listBox.setEntryValues(events);

        // Listen to change events
        SharedPreferences prefs = manager.getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        PreferenceManager manager = getPreferenceManager();
        SharedPreferences prefs = manager.getSharedPreferences();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the push-event key triggers Manager.updateEvents, which needs an application
        // context from the Activity; a detached fragment just logs a warning.
        if (Constants.PREFS_USER_PUSHEVENTS.equals(key) ){
            // update Events
            if(getActivity()!=null){
                new Manager(getActivity().getApplicationContext()).updateEvents();
            } else {
                Log.w(LOG_TAG, "Keine Activity gefunden...");
            }
        }

        // Posted for every changed key, including the push-event key.
        EventBus.getDefault().post(new PrefEvents.Changed(key));
    }

    @Override
    public void onPreferenceAttached(PreferenceScreen root, int xmlId) { }


    public void setPushEventTypes(String events[], String eventsNames[]) {
        this.events = events;
        this.eventNames = eventsNames;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that onCreate can restore the list after a recreation without relying on the
        // arguments.
        outState.putSerializable(ARG_EVENTS, this.events);
        outState.putSerializable(ARG_EVENTNAMES, this.eventNames);
    }
}
