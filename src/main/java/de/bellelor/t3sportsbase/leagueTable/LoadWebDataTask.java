/*
 * Loads the current league table on a background thread. On success it posts TableLoaded with the
 * data; on failure it posts TableLoadingError with the exception message. LeagueTable and the
 * fragment handle these events on the main thread.
 */
package de.bellelor.t3sportsbase.leagueTable;

import android.os.AsyncTask;
import android.util.Log;

import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.service.Factory;
import de.renlerel.t3sports.service.LeagueTableService;

public class LoadWebDataTask extends AsyncTask<Void, Void, Void> {
    private boolean force;

    public LoadWebDataTask(boolean force) {
        this.force = force;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (force) {
                force = false;
            }
            LeagueTableService lts = Factory.getLeagueTableService();
            LeagueTableService.LeagueTableInfo ltInfo = lts.loadCurrentTable();
            EventBus.getDefault().post(new LTEvents.TableLoaded(ltInfo));
            Log.i(LTConstants.LOG_TAG, "Neue Daten geladen");
        } catch (Exception e) {
            EventBus.getDefault().post(new LTEvents.TableLoadingError(e.getMessage()));
            Log.e(LTConstants.LOG_TAG, "Error loading league table: " + e.getMessage(), e);
        }
        return null;
    }
}
