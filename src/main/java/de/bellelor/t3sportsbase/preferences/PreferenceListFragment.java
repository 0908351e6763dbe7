/*
 * A PreferenceManager is built by reflection when the fragment is created. The fragment supplies
 * its own ListView, and the current PreferenceScreen is bound to it both when the view is created
 * and after each resource is added, whichever comes last. Stop and destroy are forwarded to the
 * manager's dispatch methods. Any reflection failure surfaces as an IllegalStateException.
 */
package de.bellelor.t3sportsbase.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * An androidx Fragment that shows an android.preference screen in a ListView. The framework's
 * PreferenceManager has no public constructor, so it and its dispatch methods are reached by reflection,
 * as PreferenceActivity does internally.
 */
public class PreferenceListFragment extends Fragment {

    /**
     * Told when a preference screen from XML has been attached to the fragment.
     */
    public interface OnPreferenceAttachedListener {
        void onPreferenceAttached(PreferenceScreen root, int xmlId);
    }

    /**
     * Passed as the int argument of the hidden PreferenceManager constructor.
     */
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The manager needs the activity, which is attached by the time onCreate runs.
        preferenceManager = (PreferenceManager) construct();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds a screen that was added before the view existed, when bindPreferences found no
        // list and did nothing.
        bindPreferences();
    }

    @Override
    public void onStop() {
        super.onStop();
        invoke("dispatchActivityStop", new Class<?>[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        invoke("dispatchActivityDestroy", new Class<?>[0]);
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public PreferenceScreen getPreferenceScreen() {
        return (PreferenceScreen) invoke("getPreferenceScreen", new Class<?>[0]);
    }

    public void addPreferencesFromResource(int preferencesResId) {
        // The current screen is passed as root, so later calls add to it; on the first call it is
        // null and a new screen is inflated.
        PreferenceScreen screen = (PreferenceScreen) invoke("inflateFromResource",
                new Class<?>[] {android.content.Context.class, int.class, PreferenceScreen.class},
                getActivity(), preferencesResId, getPreferenceScreen());
        // From here getPreferenceScreen returns this screen.
        invoke("setPreferences", new Class<?>[] {PreferenceScreen.class}, screen);
        // Only the hosting activity is told, and only when it implements the listener.
        if (getActivity() instanceof OnPreferenceAttachedListener) {
            ((OnPreferenceAttachedListener) getActivity()).onPreferenceAttached(screen, preferencesResId);
        }
        bindPreferences();
    }

    public Preference findPreference(CharSequence key) {
        return preferenceManager.findPreference(key);
    }

    private void bindPreferences() {
        PreferenceScreen screen = getPreferenceScreen();
        // Either may be missing yet: no screen added, or no view created.
        if (screen != null && list != null) {
            screen.bind(list);
        }
    }

    private Object construct() {
        try {
            // The constructor is found only by these exact parameter types.
            Constructor<PreferenceManager> c = PreferenceManager.class.getDeclaredConstructor(android.app.Activity.class, int.class);
            c.setAccessible(true);
            return c.newInstance(getActivity(), FIRST_REQUEST_CODE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object invoke(String name, Class<?>[] types, Object... args) {
        try {
            // Only methods declared on PreferenceManager itself with exactly these parameter types
            // are found. Exceptions thrown by the method are also wrapped, and void methods return
            // null.
            Method m = PreferenceManager.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(preferenceManager, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
