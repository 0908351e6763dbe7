package de.bellelor.t3sportsbase.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import de.bellelor.t3sportsbase.preferences.PrefManager;
import de.greenrobot.event.EventBus;
import de.renlerel.net.HTTPLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server utilty for GCM registration.
 *
 */
public class ServerUtilities {

    public static final String TAG = "ServerUtilities";

    /**
     * Register this account/device pair within the server.
     *
     * @param regId        The GCM token used to receive push notifications.
     * @param eventNames   The Event-IDs to subscribe to
     */
    public static void register(Context context, String regId, List<String> eventNames) {
        // Blocks the calling thread through up to four retry sleeps, so it must not run on the
        // main thread.
        Log.i(TAG, "registering device");

        String serverUrl = SERVER_URL;

        Map<String, String> params = new HashMap<>();
        params.put("proto", "gcm");
        params.put("token", regId);
        params.put("lang", "de");
        // Interval bis erneuten Registrierung
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);

        // Example for 5 attempts with jitter 300: sleeps of 2300, 4600, 9200 and 18400 ms, 34.5 s
        // in total.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d(TAG, "Attempt #" + i + " to register");
            try {

                // Register subscriber at pushd
                String subscriberId = postPushdRegistration(serverUrl, params);

                // A JSON error in the registration response ends here without any retry.
                if (subscriberId == null) {
                    // pushd Registration failed, Nothing to do here...
                    return;
                }
                // Store subscriber id
                PrefManager.setPushdId(context, subscriberId);
                // Abonnements eintragen
                postPushdSubscription(serverUrl, eventNames, subscriberId);

                // Posted only after registration and subscription have both succeeded.
                EventBus.getDefault().post(new Events.RegistrationFinished());
                return;
            } catch (JSONException e) {
                // JSON Error
                Log.e(TAG, "Failed to register with internal error!", e);

            } catch (IOException e) {
                // Here we are simplifying and retrying on any error; in a real
                // application, it should retry only on unrecoverable errors
                // (like HTTP error code 503).
                Log.e(TAG, "Failed to register on attempt " + i + ":" + e);
                // No sleep after the last attempt.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Activity finished before we complete - exit.
                    Log.d(TAG, "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt flag so that the caller can still see it.
                    Thread.currentThread().interrupt();
                    return;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
    }

    /**
     * Unregister the device from the server.
     *
     * @param pushdId The token identifying the Subscriber of the registered device.
     */
    public static void unregister(final Context context, final String pushdId) {
        Log.i(TAG, "unregistering device (pushdId = " + pushdId + ")");
        String subscriberUrl = SERVER_URL + "subscriber/" + pushdId;

        try {
            String response = deletePushdRegistration(subscriberUrl);
            Log.i("gcm", "Response: " + response);
            // Only reached when the delete did not throw; on an IOException no event is posted and
            // the flag stays as it was.
            GCMRegistrar.setRegisteredOnServer(context, false);

            EventBus.getDefault().post(new Events.DeregistrationFinished());
        } catch (IOException e) {
            // At this point the device is unregistered from GCM, but still
            // registered in the server, we here do not considere that
            // important.
        }
    }

    /**
     * Deletes the subscriber at the pushd server.
     */
    private static String deletePushdRegistration(String subscriberUrl) throws IOException {

        return HTTPLoader.delete(subscriberUrl);
    }

    /**
     * Send token to the pushd server to register as subscriber.
     *
     * @return The subscriberId received from pushd for sending subscription
     * configuration.
     */
    private static String postPushdRegistration(String serverUrl, Map<String, String> params) throws IOException {

        // Registration uses "subscribers", while unregister and subscriptions use "subscriber/".
        String subscriberUrl = serverUrl + "subscribers";
        String subscriberId = null;
        try {
            String response = HTTPLoader.postForm(subscriberUrl, params);
            JSONObject json = new JSONObject(response);
            // Returns null when the response is not JSON or lacks "id".
            subscriberId = json.getString("id");
        } catch (JSONException e) {
            Log.e(TAG, "error on registration", e);
        }

        return subscriberId;
    }

    /**
     * Subscribes the subscriber to the given events at the pushd server.
     */
    private static void postPushdSubscription(String serverUrl, List<String> eventNames,
                                              String subscriberId) throws JSONException, IOException {

        String subscriptionUrl = serverUrl + "subscriber/" + subscriberId + "/subscriptions";
        JSONObject sub = new JSONObject();
        sub.put("ignore_message", false);

        JSONObject content = new JSONObject();
        // Each event maps to the same options, e.g. ["a","b"] gives
        // {"a":{"ignore_message":false},"b":{"ignore_message":false}}; an empty list posts {}.
        for (String event : eventNames) {
            content.put(event, sub);
        }
        HTTPLoader.postJson(subscriptionUrl, content.toString());
    }


    /**
     * Maximum number of registration attempts.
     */
    private static final int MAX_ATTEMPTS = 5;
    /**
     * Initial delay before first retry, without jitter.
     */
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final Random random = new Random();
    private static String SERVER_URL = "https://www.club.example/api/pushd/";
}
