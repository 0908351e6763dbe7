/*
 * Provides the base initializer with this app's database setup step and the resource ids for the
 * database name and version.
 */
package de.renlerel.cfc.activity;

import android.content.Context;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.renlerel.cfc.R;
import de.renlerel.cfc.app.DBInitializer;

public class CFCAppInitializer extends AppInitializer {

    @Override
    protected void initDatabase(Context context) {
        DBInitializer.init(context);
    }

    /**
     * Both getters return resource ids, not the resolved values.
     */
    @Override
    protected int getDBName() {
        return R.string.database;
    }

    @Override
    protected int getDBVersion() {
        return R.integer.database_version;
    }
}
