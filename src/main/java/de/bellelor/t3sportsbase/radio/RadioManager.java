/*
 * A single shared client that binds to a RadioService subclass and forwards play, pause, stop and
 * station calls to it. bind() must run before playback, because it creates the service intent and
 * lets the connection deliver the service. Until the connection callback fires, each call does
 * nothing or returns a default. When playback begins, the service is also started, so it can
 * outlive the binding.
 */
package de.bellelor.t3sportsbase.radio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.event.EventBus;

public class RadioManager {
    public static String TAG = "RadioManager";

    /**
     * Static, so it is shared across calls to with() and stays set even after a disconnect.
     */
    private static RadioService service;
    private Context context;
    private static RadioManager instance;

    INotificationResources notificationResources;

    private RadioManager(Context context, Class<?> serviceClass, INotificationResources notificationResources) {
        this.context = context;
        this.serviceBound = false;
        this.serviceClass = serviceClass;
        this.notificationResources = notificationResources;
    }

    public static RadioManager with(Context context, Class<?> serviceClass, INotificationResources notificationResources) {
        // Only the first call's service class and notification resources are used; later calls
        // just replace the context.
        if (instance == null) instance = new RadioManager(context, serviceClass, notificationResources);
        else instance.context = context;
        return instance;
    }

    public static RadioService getService() {
        return service;
    }

    public void playOrPause(String streamURL, String title, String text) {
        if (service == null) {
            Log.i(TAG,"Service is null!");
            return;
        }

        // Stream info is replaced only when a title is given; the one-argument overload passes
        // empty strings and so keeps the current info.
        if (!TextUtils.isEmpty(title))
            service.setStreamInfo(title, text);

        Log.i(TAG,"Play URL: " + streamURL);

        // startService runs only when the service reports true; it uses the serviceIntent created
        // in bind(), so bind() must come first.
        if (service.playOrPause(streamURL)) {
            Log.i(TAG,"Start service");
            context.startService(serviceIntent);
        }
    }

    public void playOrPause(String streamURL) {
        this.playOrPause(streamURL,"","");
    }

    public void stop() {
        if (service != null) {
            service.stop();
        }
    }

    public boolean isPlaying() {
        if (service == null) {
            return false;
        }
        return service.isPlaying();
    }

    public void bind() {
        serviceIntent = new Intent(context, serviceClass);
        // BIND_AUTO_CREATE creates the service if it is not running; the reference arrives later
        // in onServiceConnected.
        serviceBound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // When a service is already known from an earlier binding, its status is posted at once so
        // subscribers need not wait for a change.
        if (service!=null) {
            EventBus.getDefault().post(service.getStatus());
        }
    }

    public void unbind() {
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    // Binding this Client to the AudioPlayer Service
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Passes the notification resources on at once, so the service has them for its
            // notification.
            service = ((RadioService.LocalBinder) binder).getService();
            service.setNotificationResources(notificationResources);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; the static service reference stays set.
            serviceBound = false;
        }
    };
    private Intent serviceIntent;
    private Class<?> serviceClass;
    private boolean serviceBound;

    public void setCurrentStationPlaying(int station) {
        if (service!=null) {
            service.setCurrentStationPlaying(station);
        }
    }

    public int getCurrentStationPlaying() {
        if (service!=null) {
            return service.getCurrentStationPlaying();
        }
        // -1 means no service has been connected.
        return -1;
    }
}
