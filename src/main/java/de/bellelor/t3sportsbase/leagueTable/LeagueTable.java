/*
 * Holds the latest loaded standings as a process-wide singleton and drives their download over the
 * EventBus. onCreate registers the instance, and when no data is held it posts ThreadStarted and
 * starts LoadWebDataTask, unless a load under the web-thread name is already running. TableLoaded
 * stores the data, then posts ThreadFinished and TableChanged; TableLoadingError only posts
 * ThreadFinished. Until scores exist, the accessors return 0 or null.
 */
package de.bellelor.t3sportsbase.leagueTable;

import android.util.Log;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.bellelor.t3sportsbase.fragments.IDataList;
import de.bellelor.t3sportsbase.util.Item;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Competition;
import de.renlerel.t3sports.model.ScoreLine;
import de.renlerel.t3sports.service.LeagueTableService;
import de.renlerel.util.ThreadHandler;

import java.util.List;

public class LeagueTable implements IDataList {

	private static LeagueTable instance;
	/**
	 * Null until the first load result arrives, then replaced by each TableLoaded event.
	 */
	LeagueTableService.LeagueTableInfo dataList;

	public LeagueTable() {
	}

	public static LeagueTable getInstance() {
		if (instance == null) {
			instance = new LeagueTable();
		}
		return instance;
	}

	// => register me with the global event bus or you'll miss events
	@Override
	public void onCreate() {
		EventBus.getDefault().register(this);

		Log.i(LTConstants.LOG_TAG, "onCreate LeagueTable. null? :"
				+ (dataList == null ? "ja" : "nein"));
		// Data already held is not reloaded, so a recreated screen shows the cached table.
		if (dataList == null) {
			refreshCachedList();
		}
	}

	private void refreshCachedList() {
		// Keeps a second download from starting while one runs under the same name.
		if (isTableLoadRunning()) {
			return;
		}
		EventBus.getDefault().post(
				new ActivityEvents.ThreadStarted(LTConstants.WEBTHREAD));
		LoadWebDataTask task = new LoadWebDataTask(true);
		task.execute();
	}

	private boolean isTableLoadRunning() {
		return ThreadHandler.getInstance().isRunning(LTConstants.WEBTHREAD);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
	}

	public boolean hasScores() {
		return dataList != null && dataList.getLastScores() != null;
	}

	public void onEventMainThread(LTEvents.TableLoaded event) {
		dataList = event.newList;
		EventBus.getDefault().post(
				new ActivityEvents.ThreadFinished(LTConstants.WEBTHREAD));
		EventBus.getDefault().post(new LTEvents.TableChanged());
	}

	public void onEventMainThread(LTEvents.TableLoadingError event) {
		EventBus.getDefault().post(
				new ActivityEvents.ThreadFinished(LTConstants.WEBTHREAD));
	}

	@Override
	public int getCount() {
		if (!hasScores()) {
			return 0;
		}
		return dataList.getLastScores().size();
	}

	public List<ScoreLine> getLastScores() {
		if (!hasScores()) {
			return null;
		}
		return dataList.getLastScores();
	}

	public Competition getCompetition() {
		if (!hasScores()) {
			return null;
		}
		return dataList.getCompetition();
	}

	@Override
	public Item getItemById(String id) {
		return null;
	}

}
