/*
 * Turns each incoming push message into one system notification. A notification payload takes
 * precedence; otherwise the title and message keys of the data payload are used. The collapse key
 * is passed to the subclass as the notification group that shapes the tap intent. Sound comes from
 * the first default URI found and is left out during night hours if the user enabled that
 * preference. Subclasses supply the intent, the icon and extra channel and builder settings.
 */
package de.bellelor.t3sportsbase.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.bellelor.t3sportsbase.preferences.PrefManager;

import java.util.GregorianCalendar;
import java.util.Map;

public abstract class BaseFirebaseMessagingService extends FirebaseMessagingService {

    protected static final String TAG = "FCMService";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is only logged here, because registration asks Firebase for the current token
        // itself.
        Log.e(TAG, "--- New token received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();

        Log.d(TAG, "Received message from: " + from);

        // define messages for each usage type
        String group = remoteMessage.getCollapseKey();

        if (remoteMessage.getNotification() != null) {
            // GCM -> Notification
            generateNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), group);
        } else {
            // A message with neither payload shows nothing.
            if (!remoteMessage.getData().isEmpty()) {
                // Client -> Data with Title, Message, ...
                Map<String, String> data = remoteMessage.getData();
                generateNotification(data.get("title"), data.get("message"),
                        group);
            }
        }
    }

    private void generateNotification(String title, String message, String notificationGroup) {
        int icon = getNotificationIcon();
        long when = System.currentTimeMillis();
        // The sound falls back from notification to alarm to ringtone. If all three are null, the
        // notification stays silent.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (alarmSound == null) {
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (alarmSound == null) {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }

        Intent intent = createIntent(this, notificationGroup);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The request code is always 0. Below Android M the flags cancel a matching earlier
        // pending intent and let the new one fire once; from M on the pending intent is immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Sound is left out during night mode hours even if a URI was found. From Android O on the
        // channel decides the sound, so those hours use a silent channel.
        boolean withSound = isSoundActive(this) && alarmSound != null;
        String channelId = withSound ? "channel-app" : "channel-app-silent";
        // Channels exist only from Android O on. Creating a channel whose ID already exists leaves
        // its sound unchanged, which is why the sound and silent cases need two IDs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "App Channel", NotificationManager.IMPORTANCE_HIGH);
            if (!withSound) {
                channel.setSound(null, null);
            }

            // The hook runs after the silencing, but badge display is forced on afterwards.
            initChannel(channel);

            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(title)
                .setSmallIcon(icon)
                .setWhen(when)
                .setAutoCancel(true)
                .setVibrate(new long[]{100, 200, 100, 200})
                .setLights(Color.BLUE, 500, 500)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        // The hook runs after the defaults above, so the subclass can override them; the sound, if
        // any, is applied after it.
        initNotifyBuilder(builder);

        if (withSound) {
            builder.setSound(alarmSound);
        }

        Notification notify = builder.build();
        // The fixed ID 1 makes each new notification replace the one shown before.
        notificationManager.notify(1, notify);
    }

    /**
     * Builds the activity intent opened on tap from the message's collapse key.
     */
    protected abstract Intent createIntent(Context context, String notificationGroup);

    protected abstract int getNotificationIcon();

    protected abstract void initChannel(NotificationChannel channel);

    protected abstract void initNotifyBuilder(NotificationCompat.Builder builder);

    /**
     * Returns false only when the night mode preference is on and the local hour is 22 through 6.
     * For example, 6:59 gives hour 6 and silence, and 7:00 gives hour 7 and sound.
     */
    private boolean isSoundActive(Context context) {
        // Umschalten per Zeit nur, wenn der Nutzer den Toggle dafür betätigt hat
        if (PrefManager.isNightMode(context)) {
            GregorianCalendar now = new GregorianCalendar();
            int hour = now.get(GregorianCalendar.HOUR_OF_DAY);

            // 22:00 - 6:59 Uhr; nachts stumm
            if (hour > 6 && hour < 22) return true;

            return false;
        } else {
            // Feature nicht verwenden -> Immer Sound bekommen
            return true;
        }
    }
}
