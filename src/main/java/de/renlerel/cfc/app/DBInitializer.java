/*
 * Configures the shared database helper once per process. It reads the database name and schema
 * version from app resources and registers two sub-handlers on BaseDBHelper. It then obtains the
 * helper through ORMLite's OpenHelperManager and keeps it in a static field that getHelper
 * returns.
 */
package de.renlerel.cfc.app;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.renlerel.cfc.R;
import de.renlerel.db.BaseDBHelper;
import de.renlerel.t3sports.db.DBHelper;

public class DBInitializer {

    private static BaseDBHelper databaseHelper;
    private static boolean initialized;

    /**
     * The initialized flag turns repeated calls into no-ops. Name, version, context and both
     * sub-handlers are set before OpenHelperManager.getHelper is called, and getHelper returns
     * null until this method has run.
     */
    public static void init(Context context) {
        if (initialized) return;
        String dbName = context.getResources().getString(R.string.database);
        int version = context.getResources().getInteger(R.integer.database_version);
        BaseDBHelper.setDbName(dbName);
        BaseDBHelper.setVersion(version);

        BaseDBHelper.setContext(context);
        BaseDBHelper.addSubHandler(new DBHelper());
        BaseDBHelper.addSubHandler(new de.bellelor.typo3.db.DBHelper());
        databaseHelper = OpenHelperManager.getHelper(context, BaseDBHelper.class);
        initialized = true;
    }

    public static BaseDBHelper getHelper() {
        return databaseHelper;
    }

}
