/*
 * Drives the main screen's options menu through the Robolectric activity shadow and checks what
 * each item brings up. The push item shows a dialog that displays and copies the FCM token
 * together with the stored push server id. The versions, system info and settings items start
 * their screens, and the about item shows a dialog whose message is checked.
 */
package de.renlerel.cfc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.bellelor.t3sportsbase.preferences.PrefManager;
import de.renlerel.cfc.Host;
import de.renlerel.cfc.R;
import de.renlerel.cfc.preferences.PreferencesActivity;

/** The main screen's menu: push ids, version history, system info, about and settings. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void pushIdDialogShowsAndCopiesTokenAndPushServerId() {
        CFC67Activity main = Robolectric.buildActivity(CFC67Activity.class).setup().get();
        // the start registers at the push server in the background and stores the id it gets; let that end first
        Host.waitForLoads();
        // The id is stored only after the background registration has ended, so the id that
        // registration stores cannot overwrite this value before the dialog reads it.
        PrefManager.setPushdId(main, "sub-42");
        shadowOf(main).clickMenuItem(R.id.pushid);
        Host.waitForLoads();

        // The dialog is a fragment found by its tag; the wait before it lets the show transaction
        // run.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("push_info_dialog");
        // The expected token is read the same way the app reads it, through FirebaseMessaging, so
        // the test needs no fixed value.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, ((TextView) dialog.getDialog().findViewById(R.id.txt_fcm_id)).getText().toString());
        assertEquals("sub-42", ((TextView) dialog.getDialog().findViewById(R.id.txt_pushd_id)).getText().toString());

        dialog.getDialog().findViewById(R.id.btn_cp2clp_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold both ids; their order and the separator between them are
        // not checked.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(token) && copied.contains("sub-42"));
    }

    @Test
    public void menuOpensVersionsSystemInfoSettingsAndAbout() {
        CFC67Activity main = Robolectric.buildActivity(CFC67Activity.class).setup().get();
        // Items and screens are parallel arrays. Each click's started intent is read at once,
        // before the next click queues another.
        int[] items = {R.id.versionhistory, R.id.systeminfo, R.id.settings};
        Class<?>[] screens = {VersionsActivity.class, SystemInfoActivity.class, PreferencesActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(main).clickMenuItem(R.id.about);
        Host.waitForLoads();
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String text = shadowOf(about).getMessage().toString();
        // Only checks that the about message contains both expected values.
        assertTrue(text, text.contains("1.10.0") && text.contains("98"));
    }
}
