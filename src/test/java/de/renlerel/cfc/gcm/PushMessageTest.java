/*
 * Hands FCMService a Firebase message intent through a Robolectric service controller and reads
 * the notification it posts from the shadow NotificationManager. One test checks that the collapse
 * key chooses the screen that tapping the notification opens. The other turns on night mode and
 * shifts the default time zone so that it is night or noon, then checks the channel's sound. The
 * JVM's default zone is saved per test instance and restored after each test.
 */
package de.renlerel.cfc.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import de.bellelor.t3sportsbase.preferences.Constants;
import de.renlerel.cfc.activity.CFC67Activity;
import de.renlerel.cfc.match.TickerActivity;
import de.renlerel.cfc.news.NewsActivity;

/** A push message delivered to FCMService becomes a notification whose tap opens the matching screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private Notification deliver(String collapseKey) {
        // The extras form a data message: sender, collapse key, title and message text.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra("from", "pushd").putExtra("collapse_key", collapseKey)
                .putExtra("title", "Tor!").putExtra("message", "1:0 in der 12. Minute");
        // create and startCommand hand the intent to the service. The notification is then read
        // under id 1, so the test relies on the service posting with that id.
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    private String opens(Notification notification) {
        // The tap's target is the component of the intent that the PendingIntent was built from.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void collapseKeyRoutesTheTap() {
        Notification news = deliver("news");
        assertEquals("Tor!", shadowOf(news).getContentTitle().toString());
        assertEquals(NewsActivity.class.getName(), opens(news));
        assertEquals(TickerActivity.class.getName(), opens(deliver("ltgoals")));
        assertEquals(CFC67Activity.class.getName(), opens(deliver("club")));
    }

    /** From Android O on, the notification's channel decides its sound. */
    private static android.net.Uri channelSound(Notification notification) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the notification's own channel id; a null sound means the
        // channel plays none.
        return manager.getNotificationChannel(notification.getChannelId()).getSound();
    }

    /** A zone where it is now the given local hour. */
    private static TimeZone zoneAtHour(int hour) {
        // Gives the current UTC hour: whole hours since the epoch, modulo 24.
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // For example, hour 23 at UTC hour 5 gives (18 % 24 + 24) % 24 = 18. That is over 12, so
        // the zone becomes GMT-06:00, whose local hour is 23. Offsets always stay within -11 to
        // +12.
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset));
    }

    @Test
    public void nightModeMutesOnlyAtNight() {
        // commit writes the night mode flag synchronously, so it is set before the first delivery
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_USER, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREFS_USER_NIGHTMODE, true).commit();
        TimeZone.setDefault(zoneAtHour(23));
        assertNull(channelSound(deliver("news")));
        TimeZone.setDefault(zoneAtHour(12));
        assertNotNull(channelSound(deliver("news")));
    }
}
