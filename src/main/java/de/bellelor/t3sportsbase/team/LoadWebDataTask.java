/*
 * Background task that may reload the "cfc1" team from the server. It asks the team service
 * whether the stored data is obsolete, loads it when it is or when force is set, and posts a
 * WebTeamLoaded event on both the success and the failure path.
 */
package de.bellelor.t3sportsbase.team;

import android.os.AsyncTask;
import android.util.Log;

import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Team;
import de.renlerel.t3sports.service.Factory;
import de.renlerel.t3sports.service.TeamService;

public class LoadWebDataTask extends AsyncTask<Void, Void, Void> {

	private Team mNewTeam;
	private boolean force;

	public LoadWebDataTask(boolean force) {
		this.force = force;
	}

	@Override
	protected Void doInBackground(Void... data) {
		try {
			// The team is reset on each run. When force is false and the data is still current,
			// the posted team stays null, which MemberList treats as no change.
			mNewTeam = null;

			TeamService ts = Factory.getTeamService();
			// A force value of true skips the staleness check; MemberList creates the task with
			// false.
			if (force || ts.isTeamDataObsolete("cfc1")) {
				mNewTeam = ts.loadTeamFromServer("cfc1");

			}
			EventBus.getDefault().post(new MemberEvents.WebTeamLoaded(mNewTeam));
		} catch (Exception e) {
			// On failure null is posted too, so the load ends and MemberList keeps its list.
			Log.e("cfc", "Error loading team: " + e.getMessage());
			Log.e("cfc", e.getMessage(), e);
			EventBus.getDefault().post(new MemberEvents.WebTeamLoaded(null));
		}
		return null;
	}
}
