/*
 * The schedule screen keeps two match lists, upcoming (TYPE_NEXT) and past (TYPE_PAST), and
 * MatchList marks one of them as active for the list and detail fragments. Both lists are created
 * in initDataList. On destroy the base class releases the active list and this class releases the
 * other. A ListSwitched event changes the active type; in two-pane layout it also resets the
 * details pane and posts a click for the current match of the new list. Only the two-pane layout
 * gets the match detail menu with its MenuHandler, and the menu events simply invalidate the
 * options menu.
 */
package de.bellelor.t3sportsbase.match;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.t3sportsbase.masterdetail.ViewPagerFragment;
import de.bellelor.t3sportsbase.match.detail.MenuHandler;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Match;

public abstract class BaseScheduleActivity extends BaseListActivity implements MenuHandler.MatchFragmentProvider {
    public static final String LOG_TAG = "MatchSchedule";
    protected MenuHandler menuHandler;
    private int lastTabIndex = -1;
    protected ViewPagerMatchListFragment viewPagerMatchListFragment;

    @Override
    protected void initDataList() {
        // Both lists are created together here and both are released in onDestroy, whichever one
        // is active.
        MatchList.getInstance(MatchList.ScheduleType.TYPE_NEXT).onCreate();
        MatchList.getInstance(MatchList.ScheduleType.TYPE_PAST).onCreate();
    }

    @Override
    public IDataList getDataList() {
        return MatchList.getInstanceActive();
    }


    @Override
    protected void onDestroy() {
        // BaseListActivity.onDestroy has released the active list; only the other one is left.
        super.onDestroy();
        // The active type is read after super.onDestroy, so the other list is derived from it:
        // with TYPE_NEXT active, the TYPE_PAST list is released here.
        MatchList.ScheduleType active = MatchList.getInstanceActive().getScheduleType();
        MatchList.getInstance(active == MatchList.ScheduleType.TYPE_NEXT
                ? MatchList.ScheduleType.TYPE_PAST : MatchList.ScheduleType.TYPE_NEXT).onDestroy();
    }

    @Override
    protected Fragment createDetailsFragment() {
        return new ViewPagerFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In single-pane layout no detail menu is inflated and menuHandler stays null.
        if(isSinglePane()) return super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(getMatchDetailMenuId(), menu);
        if(menuHandler == null) menuHandler = new MenuHandler(this);
        menuHandler.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected Fragment createListFragment() {
        // The fragment is cached in a field, so repeated calls return the same instance instead of
        // building a new pager.
        if(viewPagerMatchListFragment == null) {
            viewPagerMatchListFragment = new ViewPagerMatchListFragment();
        }
        return viewPagerMatchListFragment;
    }

    protected abstract MatchListFragment createMatchListFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state is only logged; the saved "tabindex" value is not applied here.
        if (savedInstanceState != null) {
            String lastTab = "Saved index: " + savedInstanceState.getInt("tabindex");
            Log.i("cfc", lastTab);
        }
    }

    protected abstract int getTabLayoutId();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The match detail menu and its handler exist only in two-pane layout.
        if(menuHandler != null && menuHandler.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    public void onEventMainThread(MatchEvents.CheckMatchMenu event) {
        supportInvalidateOptionsMenu();
    }

    public void onEventMainThread(MatchEvents.CurrentMatchChanged event) {
        supportInvalidateOptionsMenu();
    }

    public void onEventMainThread(MatchEvents.ListSwitched event) {
        // A switch to the type that is already active is not applied and is only logged as a
        // warning.
        if(event.type != MatchList.getInstanceActive().getScheduleType()) {
            MatchList.setActiveType(event.type);
            // The current position of the newly active list decides which match is shown; a null
            // result is logged as an empty list.
            Match match = MatchList.getInstanceActive().get(MatchList.getInstanceActive().getCurrent());
            if(match == null) Log.i(LOG_TAG, "List empty: " + MatchList.getInstanceActive());
            if(mTwoPane) {
                // The details pane is reset with null first. The click event that follows selects
                // the new list's current match, and when there is no match no click is posted.
                attachNewDetailsFragment(null);
                if(match != null) {
                    EventBus.getDefault().post(new BaseListActivity.EventListItemClicked(match.getUid()));
                }
            }
            Log.i(LOG_TAG, "Switch to new match " + (match != null ? match.getUid() : "null"));
        } else {
            Log.w(LOG_TAG, "Ignore switch from "
                    + MatchList.getInstanceActive().getScheduleType()
                    + " to " + event.type);
        }
    }

    protected abstract int getMatchDetailMenuId();
}
