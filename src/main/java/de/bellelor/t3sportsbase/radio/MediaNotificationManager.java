/*
 * Builds and shows the foreground media notification of a RadioService, with play/pause and stop
 * buttons that send action intents back to that service. Tapping the notification opens the app's
 * launcher activity. The resource IDs come from an INotificationResources, which
 * setNotificationResources must supply before startNotify runs. Each startNotify call cancels the
 * previous notification, creates the notification channel on Android O and later, and promotes the
 * service to the foreground. cancelNotify leaves the foreground state and removes the
 * notification.
 */
package de.bellelor.t3sportsbase.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class MediaNotificationManager {

    /**
     * Shared by cancel and startForeground, so each startNotify replaces the same notification
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 363;

    private RadioService service;
    private NotificationManagerCompat notificationManager;
    private Resources resources;
    private String strAppName, strLiveBroadcast;
    private INotificationResources notificationResources;

    private static final String TAG = "MediaNotificationManager";

    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";

    public MediaNotificationManager(RadioService service) {
        this.service = service;
        resources = service.getResources();
        notificationManager = NotificationManagerCompat.from(service);
    }

    public void setNotificationResources(INotificationResources resources) {
        this.notificationResources = resources;
        // Both strings are resolved through the service's Resources at once, so the given IDs must
        // already be valid here.
        this.strAppName = this.resources.getString(resources.getTrackName());
        this.strLiveBroadcast =this.resources.getString(resources.getInfoLabel());
    }

    public void startNotify(PlaybackInfo createInfo, String streamTitle, String streamText) {
        Log.i(TAG, "startNotify() with headline " + streamTitle);

        final Bitmap icon = BitmapFactory.decodeResource(resources, notificationResources.getNotifyLargeIcon());
        // Defaults to the pause button for any status other than PAUSED, e.g. PLAYING or LOADING.
        int playPauseIcon = notificationResources.getNotifyPauseIcon();

        Intent intentAction = new Intent(service, service.getClass());
        intentAction.setAction("de.bellelor.t3sportsbase.radio.player.ACTION_PAUSE");

        Log.i(TAG, "startNotify() create pause intent");

        int requestCode = 1;


        // A paused player gets a play button instead. The request code changes from 1 to 2 so the
        // play and pause PendingIntents stay distinct and neither reuses the other's action.
        if (createInfo.getStatus().equals(PlaybackStatus.PAUSED)) {

            Log.i(TAG, "startNotify() create play intent");

            requestCode = 2;
            playPauseIcon = notificationResources.getNotifyPlayIcon();
            intentAction.setAction("de.bellelor.t3sportsbase.radio.player.ACTION_PLAY");
        }

        PendingIntent playPauseIntent = PendingIntent.getService(service, requestCode, intentAction, PendingIntent.FLAG_IMMUTABLE);

        //use this to Cancel the Service
        Intent stopIntentAction = new Intent(service, service.getClass());
        stopIntentAction.setAction("de.bellelor.t3sportsbase.radio.player.ACTION_STOP");

        // Request code 3 keeps the stop PendingIntent apart from play (2) and pause (1).
        PendingIntent stopIntent = PendingIntent.getService(service, 3, stopIntentAction, PendingIntent.FLAG_IMMUTABLE);

        // ACTION_MAIN with the launcher category makes a tap on the notification open the activity
        // the way the launcher would.
        Intent operationIntent = new Intent(service, this.notificationResources.getActivityClass());
        operationIntent.setAction(Intent.ACTION_MAIN);
        operationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, operationIntent, PendingIntent.FLAG_IMMUTABLE);

        notificationManager.cancel(NOTIFICATION_ID);

        Log.i(TAG, "Prepare Notification");

        // From Android O a notification needs a channel. Creating a channel that already exists is
        // allowed, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel for the notification
            NotificationManager mNManager =
                    (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel primaryChannel =
                    new NotificationChannel(PRIMARY_CHANNEL, PRIMARY_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);

            primaryChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNManager.createNotificationChannel(primaryChannel);
        }


        // MediaStyle ties the notification to the service's media session. Compact view indices 0
        // and 1 refer to the play/pause and stop actions, in the order they are added. The cancel
        // button reuses the stop intent.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, PRIMARY_CHANNEL)
                .setAutoCancel(false)
                .setContentTitle(streamTitle)
                .setContentText(streamText)
                .setLargeIcon(icon)
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(this.notificationResources.getNotifySmallIcon())
                .addAction(playPauseIcon, "pause", playPauseIntent)
                .addAction(this.notificationResources.getNotifyStopIcon(), "stop", stopIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(service.getMediaSession().getSessionToken())
                        .setShowActionsInCompactView(0, 1)
                        .setShowCancelButton(true)
                        .setCancelButtonIntent(stopIntent)
                );

        Log.i(TAG, "Start service with foreground notification");
        // Promotes the service to the foreground so playback keeps running while the app is not
        // visible.
        service.startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    public void cancelNotify() {
        // Passing true also removes the notification that startNotify showed.
        service.stopForeground(true);
    }

}
