/*
 * Process-wide singleton that holds the team's Profiles, players first and then coaches. On first
 * creation it registers with EventBus and, if it holds no list, starts LoadCachedDataTask. The
 * cached result arrives in onEventMainThread(CachedTeamLoaded), which shows it and then starts
 * LoadWebDataTask, whose result arrives in onEventMainThread(WebTeamLoaded). ThreadStarted and
 * ThreadFinished events bracket each load, and a non-null team replaces the list and posts
 * DataListChanged.
 */
package de.bellelor.t3sportsbase.team;

import android.util.Log;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.bellelor.t3sportsbase.masterdetail.BaseList;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.model.Team;
import de.renlerel.util.ThreadHandler;

import java.util.ArrayList;
import java.util.List;

public class MemberList extends BaseList implements IDataList<Profile> {
    private static final String DATATHREAD = "TEAMTHREAD";
    private static final String DBTHREAD = "DBTEAMTHREAD";

	private static MemberList				memberList  = null;

	/**
	 * Created lazily on the first call, with no synchronization.
	 */
	public static MemberList getInstance() {
		if (memberList == null) {
			memberList = new MemberList();
		}
		return memberList;	
	}

	@Override
	public void onFirstCreate() {
		EventBus.getDefault().register(this);
		
		Log.i(TeamConstants.LOG_TAG, "onCreate MemberList. null? :" +  (mDataList==null ? "ja" : "nein"));
		// A list kept from an earlier lifecycle stays in place, and no reload starts.
		if (mDataList == null) {
			refreshCachedList();
		}
	}
    
    @Override
	public void onLastDestroy() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public Profile getItemById(String uid) {
        // Linear search comparing the string form of each uid. It returns null if no uid matches
        // and throws if no list has been loaded yet.
        for(Profile current: mDataList) {
            if (String.valueOf(current.getUid()).equals(uid)) {
                return current;
            }
        }

        return null;
    }

    @Override
    public String getItemIdByPosition(int position) {
        // Needs a loaded list and a position in the range 0 to getCount()-1.
        return String.valueOf(mDataList.get(position).getUid());
    }

    @Override
    public int getPositionByItem(Profile item) {
        // Matches with Profile.equals; returns -1 when the item is absent.
        return mDataList.indexOf(item);
    }

	private int current = 0;
	@Override
	public int getCurrent() {
		return current;
	}
	@Override
	public void setCurrent(int current) {
        this.current = current;
        // Every call posts EventCurrentItemChanged, even when the value is unchanged.
        EventBus.getDefault().post(new EventCurrentItemChanged(current));

    }

    private List<Profile> mDataList;

    @Override
    public int getCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    public Profile get(int position) {
        return mDataList!=null ? mDataList.get(position) : null;
    }


	private void refreshCachedList() {
		EventBus.getDefault().post(new ActivityEvents.ThreadStarted(DBTHREAD));

        LoadCachedDataTask lcdt = new LoadCachedDataTask();
        lcdt.execute();
    }

	private void refreshWebList() {

		// Only one web load runs at a time. ThreadHandler tracks it under DATATHREAD, and the
		// WebTeamLoaded handler removes that key.
		if (ThreadHandler.getInstance().isRunning(DATATHREAD)) {
			return;
		}

        // The second argument tells listeners whether the list was empty when this load started.
        EventBus.getDefault().post(new ActivityEvents.ThreadStarted(DATATHREAD, isEmpty()));

		LoadWebDataTask lwdt = new LoadWebDataTask(false);

        ThreadHandler.getInstance().addThread(lwdt, DATATHREAD);
        lwdt.execute();
	}

    private boolean isEmpty() {
        return mDataList == null || mDataList.size() == 0;
    }


	/**
	 * The web load starts only after the cached result is shown, so a non-null web team replaces
	 * the cached list. A null cached team leaves the current list as it is.
	 */
	public void onEventMainThread(MemberEvents.CachedTeamLoaded event) {
		showTeam(event.newTeam);
        EventBus.getDefault().post(new ActivityEvents.ThreadFinished(DBTHREAD));
		refreshWebList();
	}

    private void setDataList(List<Profile> list) {

        // A null list means no change: the old list is kept and no DataListChanged is posted.
        if (list==null) {
            Log.i(TeamConstants.LOG_TAG, "NULL Liste \u00fcbergeben");
            return;
        }

        // The old list is cleared before it is replaced, so anyone still holding it sees it empty.
        if (mDataList!=null) {
            mDataList.clear();
        }
        mDataList = list;

        EventBus.getDefault().post(new DataListChanged());
    }

	public void onEventMainThread(MemberEvents.WebTeamLoaded event) {

		// The key is removed before the team is shown, so a later refreshWebList can start a new
		// load.
		ThreadHandler.getInstance().removeThread(DATATHREAD);

		showTeam(event.newTeam);
        EventBus.getDefault().post(new ActivityEvents.ThreadFinished(DATATHREAD, true));
	}

	protected void showTeam(Team newTeam) {
		if (newTeam != null) {
			// Players are added first, then coaches. Example: 22 players and 3 coaches give 25
			// entries, with the coaches at positions 22 to 24.
			List<Profile> list = new ArrayList<Profile>();
			list.addAll(newTeam.getPlayers());
			list.addAll(newTeam.getCoaches());
			Log.i(TeamConstants.LOG_TAG, "Personen im Team: " + list.size());
			setDataList(list);
		}
	}

}
