/*
 * STAND-IN for Google's old GCM client library, which no registry serves. Only the member that the app
 * calls: whether this device is registered on the app's own push server, kept in the app's preferences.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(PROPERTY_ON_SERVER, flag).apply();
    }
}
