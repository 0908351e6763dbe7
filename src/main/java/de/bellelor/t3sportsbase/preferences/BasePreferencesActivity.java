/*
 * Settings screen that starts a CheckPrefsTask on creation and then reacts to the EventBus
 * messages it posts. EventsAvailable shows the settings fragment with the event codes and labels,
 * while Error or a finished push deregistration shows a short toast. The onEventMainThread naming
 * is the greenrobot EventBus convention for delivery on the main thread, which fragment
 * transactions and toasts need. Subclasses choose the container view and create the concrete
 * SettingFragment.
 */
package de.bellelor.t3sportsbase.preferences;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.bellelor.t3sportsbase.fragments.LoadingFragment;
import de.bellelor.t3sportsbase.gcm.Events;

public abstract class BasePreferencesActivity extends BaseActivity implements PreferenceListFragment.OnPreferenceAttachedListener {

    public static final String LOG_TAG = "CFC_PREFS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkPrefs();
    }

    /**
     * Einstellungsfragment darstellen
     */
    protected void checkPrefs() {
        // Passes the application context, so the background task does not hold a reference to this
        // activity.
        CheckPrefsTask task = new CheckPrefsTask(getApplicationContext());
        task.execute();
    }

    @Override
    public void onPreferenceAttached(PreferenceScreen root, int xmlId) {
        // do nothing
    }

    public void onEventMainThread(PrefEvents.EventsAvailable event) {

        Log.i(LOG_TAG,
                "Events geladen: " + (event.events != null ? event.events.length : "leer"));

        createFragmentPrefs(event.events, event.eventNames);
    }

    public void onEventMainThread(Events.DeregistrationFinished e) {
        Toast.makeText(this.getApplicationContext(),
                "Push Notifications deaktiviert.", Toast.LENGTH_SHORT).show();
    }

    public void onEventMainThread(PrefEvents.Error e) {

        Toast.makeText(this.getApplicationContext(),
                "Leider ist ein Fehler aufgetreten.", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Wartefragment mit Fortschrittsanzeige anzeigen
     */
    private void createFragmentLoading() {
        // Reuses a LoadingFragment already registered under its tag, otherwise creates one; either
        // way it is shown in the subclass's container.
        LoadingFragment fragment = (LoadingFragment) getSupportFragmentManager()
                .findFragmentByTag(LoadingFragment.TAG);

        if (fragment == null) {
            fragment = new LoadingFragment();
            Log.i(LOG_TAG, "Create LoadingFragment");
        }

        Log.i(LOG_TAG, "LoadingFragment Host: " + (fragment.getHost() == null ? "NEIN" : "JA"));

        Log.i(LOG_TAG, "Show LoadingFragment");
        showFragment(fragment, LoadingFragment.TAG, getFragmentContainer());
    }

    /**
     * PreferencesFragment anzeigen
     *
     * @param eventNames
     */
    private void createFragmentPrefs(String[] eventValues, String[] eventNames) {
        SettingFragment fragment = (SettingFragment) getSupportFragmentManager()
                .findFragmentByTag(SettingFragment.TAG);

        // Arguments are attached only to a newly created fragment. A fragment found by tag keeps
        // the event lists it was first given, so later EventsAvailable messages do not change what
        // it shows.
        if (fragment == null) {
            fragment = createNewFragment();

            Log.i(LOG_TAG, "Create PrefsFragment");

            Bundle bundle = new Bundle();
            // Both arrays are stored by index, so eventValues[i] and eventNames[i] must describe
            // the same event.
            bundle.putSerializable(SettingFragment.ARG_EVENTS, eventValues);
            bundle.putSerializable(SettingFragment.ARG_EVENTNAMES, eventNames);

            fragment.setArguments(bundle);
        }

        Log.i(LOG_TAG, "Show PrefsFragment with Events: " + (eventValues != null ? eventValues.length : "LEER!"));

        showFragment(fragment, SettingFragment.TAG, getFragmentContainer());
    }


    protected abstract int getFragmentContainer();

    protected abstract SettingFragment createNewFragment();
}
