/*
 * Adapts the shared AudioService: its click intent opens TickerActivity, the notification channel
 * gets a visible name, and the notification builder is left as given.
 */
package de.renlerel.cfc.match.detail;

import android.app.NotificationChannel;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import de.renlerel.cfc.match.TickerActivity;
import de.renlerel.ui.media.AudioService;

public class LiveRadioService extends AudioService {
    public LiveRadioService() {
        super();
    }

    @Override
    public Intent getClickIntent() {
        return new Intent(getApplicationContext(), TickerActivity.class);
    }

    @Override
    protected void initChannel(NotificationChannel channel) {
        // NotificationChannel only exists from Android 8.0 (API 26) onward, so older devices skip
        // naming it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setName("CFC Radio Channel");
        }
    }

    @Override
    protected void initNotifyBuilder(NotificationCompat.Builder notifyBuilder) {
    }
}
