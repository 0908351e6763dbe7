/*
 * Background task that reads the locally cached team stored under the key "cfc1" and reports the
 * result over EventBus. MemberList receives it on the main thread and only then starts the web
 * load.
 */
package de.bellelor.t3sportsbase.team;

import android.os.AsyncTask;
import android.util.Log;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Team;
import de.renlerel.t3sports.service.Factory;

class LoadCachedDataTask extends AsyncTask<Void, Void, Void> {

	String error = null;


    public LoadCachedDataTask() {
		super();
	}

	@Override
	protected Void doInBackground(Void... params) {
        try {
            // The event is posted from the worker thread; MemberList's onEventMainThread handler
            // gets it on the main thread.
            Team team = Factory.getTeamService().getCachedTeam("cfc1",true);
            EventBus.getDefault().post(new MemberEvents.CachedTeamLoaded(team));

        } catch (Exception e) {
            Log.e("cfc", "Error loading team: cfc1 ", e);
            // The wrapped exception is posted first, and the null team event follows it.
            EventBus.getDefault().post(new ActivityEvents.Error(e));
            // No cached team: the DB thread ends and the web load starts.
            EventBus.getDefault().post(new MemberEvents.CachedTeamLoaded(null));
        }
		return null;
	}
}
