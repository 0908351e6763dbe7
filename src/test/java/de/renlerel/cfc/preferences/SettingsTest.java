/*
 * Walks the preferences screen: push topics loaded from the server, chosen in a multi-select
 * dialog, and registered at the push server, whose subscriptions are read back over HTTP.
 * toggleTopics opens the first preference, clicks the given entries and confirms, waiting for
 * loads before and after. list() reads the activity from the settings field, so that field must be
 * set before list() or toggleTopics is called.
 */
package de.renlerel.cfc.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import de.bellelor.t3sportsbase.preferences.PrefManager;
import de.bellelor.t3sportsbase.preferences.SettingFragment;
import de.renlerel.cfc.Host;
import de.renlerel.net.HTTPLoader;

/** Settings: push topics from the server, chosen in the multi-select list, registered at the push server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private PreferencesActivity settings;

    private ListView list() {
        SettingFragment fragment = (SettingFragment) settings.getSupportFragmentManager().findFragmentByTag(SettingFragment.TAG);
        // The fragment's root view is the ListView of preferences.
        return (ListView) fragment.getView();
    }

    /** Opens the topic list, toggles the given entries and confirms. */
    private void toggleTopics(int... positions) {
        ListView list = list();
        // Position 0 is the push topic preference; clicking it opens the dialog, which is then
        // read back as the latest one shown.
        shadowOf(list).performItemClick(0);
        Host.waitForLoads();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        for (int position : positions) {
            // Each click toggles its entry, so clicking a position twice restores it.
            shadowOf(dialog).clickOnItem(position);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitForLoads();
    }

    private String subscriptions(String id) throws IOException {
        // Returns the subscriber's subscriptions as text. An IOException from this call is taken
        // to mean the subscriber is gone.
        return HTTPLoader.loadUrl("https://www.club.example/api/pushd/subscriber/" + id + "/subscriptions");
    }

    @Test
    public void topicsFromTheServerAreChosenAndRegistered() throws Exception {
        settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        assertTrue(Host.waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag(SettingFragment.TAG) != null));
        Host.waitForLoads();
        assertEquals("Push-Nachrichten", ((android.preference.Preference) list().getItemAtPosition(0)).getTitle());

        // defaults news and ltgoals; news off, ltstart on
        toggleTopics(0, 2);
        // Starting from the defaults, the toggles leave exactly these two topics, in this order.
        assertArrayEquals(new Object[] {"ltgoals", "ltstart"}, PrefManager.getEventList(settings).toArray());
        // The push id exists only after registration, so it is polled for before use.
        assertTrue(Host.waitUntil(() -> PrefManager.getPushdId(settings) != null));
        String id = PrefManager.getPushdId(settings);
        assertTrue(Host.waitUntil(() -> {
            try {
                return subscriptions(id).contains("ltstart");
            } catch (IOException e) {
                return false;
            }
        }));
        // The topic that was turned off must not be subscribed.
        assertTrue(!subscriptions(id).contains("news"));

        // no topic left: the subscriber is deleted at the push server
        toggleTopics(1, 2);
        // With no topic left, the stored list is null rather than empty.
        assertNull(PrefManager.getEventList(settings));
        assertTrue(Host.waitUntil(() -> {
            try {
                // Success is inverted here: a load that still works means the subscriber exists,
                // and only an IOException ends the wait.
                subscriptions(id);
                return false;
            } catch (IOException gone) {
                return true;
            }
        }));

        // night mode
        shadowOf(list()).performItemClick(2);
        // Position 2 toggles night mode directly, without a dialog.
        assertTrue(PrefManager.isNightMode(settings));
    }
}
