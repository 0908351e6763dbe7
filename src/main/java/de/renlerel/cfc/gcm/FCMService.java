package de.renlerel.cfc.gcm;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import de.bellelor.t3sportsbase.gcm.BaseFirebaseMessagingService;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFC67Activity;
import de.renlerel.cfc.match.TickerActivity;
import de.renlerel.cfc.news.NewsActivity;

/**
 * Empfängt push-Nachrichten vom Server und zeigt diese als Notification an
 * <p/>
 */
public class FCMService extends BaseFirebaseMessagingService {

    public static final int BLUE = 0xFF4286F4;

    /**
     * gets the icon, depends on the android version
     */
    @Override
    protected int getNotificationIcon() {
        // Use a different icon for android lollipop an newer
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.drawable.push_icon : R.drawable.ic_launcher;
    }

    /**
     * Lights blink 500 ms on and 500 ms off in the app's LED color.
     */
    @Override
    protected void initNotifyBuilder(NotificationCompat.Builder builder) {
        builder.setLights(getResources().getColor(R.color.led_color), 500, 500);
    }

    @Override
    protected void initChannel(NotificationChannel channel) {

        // NotificationChannel and the two-argument getColor(int, Theme) exist only from Android O
        // (API 26), so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.enableLights(true);
            channel.setLightColor(getResources().getColor(R.color.led_color, null));
            channel.setName("CFC Channel");
        }
    }

    /**
     *
     * @param context the context
     * @param notificationGroup the notification type ("news", "lt..." or other)
     * @return intent
     */
    @Override
    protected Intent createIntent(Context context, String notificationGroup) {
        // Any type other than "news" or one starting with "lt" opens the main activity.
        Class<?> activity = CFC67Activity.class;
        // The match is exact and case-sensitive.
        if (notificationGroup.equals("news")) {
            activity = NewsActivity.class;

        } else if ( notificationGroup.startsWith("lt", 0)) {
            // Hier wurde eine Liveticker-Notification empfangen
            activity = TickerActivity.class;
        }

        Intent intent = new Intent(context, activity);
        Log.i("FCMService", "Use package: " + getApplicationContext().getPackageName());
        // Restricts the intent to this app's own package.
        intent.setPackage(getApplicationContext().getPackageName());
        return intent;
    }
}
