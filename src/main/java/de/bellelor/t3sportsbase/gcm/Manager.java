/*
 * Keeps the device's push subscriptions in line with the event selection stored in preferences.
 * updateEvents asks Firebase for the current token asynchronously. A background task then either
 * registers that token with the selected events or unregisters the stored pushd subscriber ID,
 * both through ServerUtilities.
 */
package de.bellelor.t3sportsbase.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import de.bellelor.t3sportsbase.preferences.PrefManager;

import java.util.List;

/**
 * Kleine Util-Klasse zum Registrieren am Push-Dienst
 */
public class Manager {
    static final String DISPLAY_MESSAGE_ACTION = "com.androidhive.pushnotifications.DISPLAY_MESSAGE";
    static final String EXTRA_MESSAGE = "message";

    public static String LOG_TAG = "Manager";

    // Task to make async operations
    AsyncTask<Void, Void, Void> mRegisterTask;
    String regid;
    // Application context
    Context context;

    public Manager(Context context) {
        this.context = context;
    }

    /**
     * Registers the device at the push server to receive notifications for
     * the selected events, or unregisters it if no events are selected.
     */
    public void updateEvents() {
        // Apply changes!
        final List<String> events = PrefManager.getEventList(context);

        // The event list is read before the token request, so preference changes made while
        // waiting do not affect this run.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // Without a token nothing is sent, neither registration nor unregistration.
                if (!task.isSuccessful()) {
                    Log.w("push", "getInstanceId failed", task.getException());
                    return;
                }

                final String token = task.getResult();
                // ServerUtilities blocks on network calls and retry sleeps, so this work runs off
                // the main thread.
                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {

                        // Only a null list unregisters; an empty list still registers, with no
                        // subscriptions.
                        if (events == null) {
                            // Jetzt nicht mehr länger interessiert...
                            String pushdId = PrefManager.getPushdId(context);
                            ServerUtilities.unregister(context, pushdId);
                        } else {
                            ServerUtilities.register(context, token, events);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // The reference is cleared on the main thread once the task is done.
                        mRegisterTask = null;
                    }

                };
                mRegisterTask.execute(null, null, null);
            }
        });
    }

    public static String getSenderId() {
        return "YOUR_SENDER_ID";
    }
}
