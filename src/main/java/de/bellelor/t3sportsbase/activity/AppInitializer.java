/*
 * Runs app-wide setup from a context in a fixed order: push registration, then the subclass's
 * database setup, then the HTTP client's app id and version name, and last the database name and
 * version put into AppData. The name and version come from resource ids that the subclass
 * supplies.
 */
package de.bellelor.t3sportsbase.activity;

import android.content.Context;
import android.util.Log;

import de.bellelor.t3sportsbase.gcm.Manager;
import de.renlerel.net.HttpManager;
import de.renlerel.util.Android;
import de.renlerel.util.AppData;
import de.renlerel.util.Installation;

public abstract class AppInitializer
{

    public void init(Context context)
    {
        register4PushNotifications(context);
        initDatabase(context);
        Log.e("CHECK", "Set AppId: " + Installation.id(context));
        HttpManager.setAppId(Installation.id(context), Android.getVersionName(context));
        AppData.put("DB_NAME", context.getResources().getString(getDBName()));
        AppData.put("DB_VERSION", context.getResources().getInteger(getDBVersion()));
    }

    /**
     * Registriert uns für Pushnachrichten.
     * 
     */
    private void register4PushNotifications(Context context)
    {
        new Manager(context).updateEvents();
    }


    /**
     * Called after push registration and before init puts DB_NAME and DB_VERSION into AppData.
     */
    protected abstract void initDatabase(Context context);

    /**
     * Returns a string resource id, which init resolves with getString.
     */
    protected abstract int getDBName();

    protected abstract int getDBVersion();
}
