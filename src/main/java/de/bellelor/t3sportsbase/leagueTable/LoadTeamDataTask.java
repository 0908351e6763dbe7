/*
 * Fetches in the background every standings team that getCachedTeam does not return, so the row
 * logos can be shown. After the loop it posts TeamsLoaded once, and only if at least one team was
 * loaded. A failure for a single team is logged and the loop goes on.
 */
package de.bellelor.t3sportsbase.leagueTable;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.ScoreLine;
import de.renlerel.t3sports.model.Team;
import de.renlerel.t3sports.service.Factory;
import de.renlerel.t3sports.service.TeamService;

public class LoadTeamDataTask extends AsyncTask<Void, Void, Void> {
	LeagueTable dataList;

	public LoadTeamDataTask(LeagueTable dataList) {
		this.dataList = dataList;
	}

	@Override
	protected Void doInBackground(Void... params) {

		boolean changed = false;

		TeamService ts = Factory.getTeamService();

		List<ScoreLine> lines = dataList.getLastScores();
		for (ScoreLine line : lines) {
			Log.i(LTConstants.LOG_TAG, "Line: " + line.getTeamNameShort());
			if (!isTeamAvailable(ts, line.getTeamId())) {
				try {
					Team team = ts.loadTeam(line.getTeamId());
					if (team != null) {
						changed = true;
					}
				} catch (Exception e) {
					Log.e(LTConstants.LOG_TAG, "Error loading team date: " + e.getMessage(), e);
					// nix weiter
				}
			}
		}
		// One event per run rather than one per team keeps the adapter to a single redraw.
		if (changed) {
			EventBus.getDefault().post(new LTEvents.TeamsLoaded());
		}
		return null;
	}

	/**
	 * When the lookup throws, the team counts as unavailable and is loaded.
	 */
	private boolean isTeamAvailable(TeamService ts, int teamId) {
		boolean ret = false;

		try {
			Team team = ts.getCachedTeam(teamId, false);
			if (team != null) {
				ret = true;
			}
		} catch (Exception e) {
			Log.e("cfc", "Loading team failed: " + teamId, e);
			// nix weiter
		}
		return ret;
	}

}
