/*
 * A live ticker screen for one match keeps reloading its notes on a timer. On create it reloads a
 * cached match by the uid saved in state, or else starts a search for a live match. The results
 * arrive as CurrentMatchChanged or CachedMatchLoaded events, which store the match, rebuild the
 * menu and post RefreshView to the match fragments. The first CurrentMatchChanged opens the ticker
 * and starts a ProgressBarCountDown. When the countdown finishes it runs LoadMatchNotesTask, whose
 * ThreadFinished event starts the next countdown, so the refresh repeats. The countdown survives
 * pause and recreation through the savedInstanceState field.
 */
package de.bellelor.t3sportsbase.match;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.t3sportsbase.masterdetail.IDataListActivity;
import de.bellelor.t3sportsbase.match.detail.BaseMatchFragment;
import de.bellelor.t3sportsbase.match.detail.LineupFragment;
import de.bellelor.t3sportsbase.match.detail.MatchDecorator;
import de.bellelor.t3sportsbase.match.detail.RadioFragment;
import de.bellelor.t3sportsbase.match.detail.SummaryFragment;
import de.bellelor.t3sportsbase.match.detail.TickerFragment;
import de.bellelor.t3sportsbase.match.ticker.FindCachedLiveMatchTask;
import de.bellelor.t3sportsbase.match.ticker.LoadCachedMatchTask;
import de.bellelor.t3sportsbase.match.ticker.LoadMatchNotesTask;
import de.bellelor.t3sportsbase.util.ProgressBarCountDown;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Match;
import de.renlerel.util.Android;
import de.renlerel.util.ThreadHandler;

import java.util.List;

public abstract class BaseTickerActivity extends BaseActivity implements IDataListActivity {
    public static final String LOG_TAG = "BaseTickerActivity";
    /**
     * Stays null until an event delivers a match; while null the menu hides all items, and
     * showFragment dereferences it without a check.
     */
    protected Match match;
    private static final String MATCH_UID = "MATCH_UID";
    /**
     * Null whenever no countdown exists; it is cleared when a countdown finishes and recreated by
     * startCountdown.
     */
    ProgressBarCountDown countDown = null;
    /**
     * Holds the onCreate bundle at first, and is replaced in onPause and onSaveInstanceState.
     * onResume reads "countdownActive" from whichever bundle is current.
     */
    Bundle savedInstanceState;

    ProgressBar progressBar;
    private static final int REFRESH_SECONDS = 45;

    /**
     * Refresh period in seconds: 45 in release builds, 20 in all other builds.
     */
    protected int getRefreshSeconds() {
        if (Android.isReleaseBuild(getApplicationContext())) {
            return REFRESH_SECONDS;
        } else {
            return 20;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedInstanceState = savedInstanceState;

        progressBar = (ProgressBar) findViewById(getViewProgressBar());

        // A uid of 0 means no match to restore, either because there is no saved state or because
        // no MATCH_UID was saved, since getInt then returns 0.
        int uid = savedInstanceState != null ? savedInstanceState.getInt(MATCH_UID) : 0;

        if (uid == 0) {
            // The search starts only if no task of that type is already running, so a recreated
            // activity does not start a second search.
            if(!ThreadHandler.getInstance().isRunning(FindCachedLiveMatchTask.TYPE)) {
                Log.i(LOG_TAG, "Kein Spiel vorhanden. Suche auf dem Server");
                new FindCachedLiveMatchTask().execute();
            }
        } else {
            new LoadCachedMatchTask(uid).execute();
        }

        Log.i(LOG_TAG, "saveInstanceState: " + (savedInstanceState == null ? "NULL" : "VORHANDEN"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown is recreated only if one existed when state was saved or the activity
        // paused. It then continues from its saved state.
        if (savedInstanceState != null && savedInstanceState.getBoolean("countdownActive")) {
            Log.i(LOG_TAG, "CountDown starten onResume");
            // If the countdown outlived the pause, startCountdown keeps that instance and
            // loadState applies the saved state to it.
            startCountdown();
            countDown.loadState(savedInstanceState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(LOG_TAG, "CountDown onPause");
        if (countDown != null) {
            // Stops the countdown and keeps its state for onResume.
            savedInstanceState = new Bundle();
            savedInstanceState.putBoolean("countdownActive", true);
            countDown.saveState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(LOG_TAG, "CountDown onSaveInstanceState");
        // The uid is written only when a match is loaded; without it, the next onCreate searches
        // for a live match instead.
        if (match != null) outState.putInt(MATCH_UID, match.getUid());
        // The flag is stored as false when no countdown exists, so onResume after recreation does
        // not start one.
        outState.putBoolean("countdownActive", countDown != null);
        if (countDown != null) {
            countDown.saveState(outState);
            // The field is kept pointing at this bundle so that a later onResume in the same
            // instance reads the same countdown state.
            savedInstanceState = outState;
        }
    }

    protected abstract int getViewProgressBar();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDown != null) countDown.stopCountDown();
    }

    /**
     * A countdown is created only when none exists, so repeated calls keep the running one.
     * LOG_TAG is passed as its id, and CountDownFinished events are matched against that id.
     */
    private void startCountdown() {
        if (countDown == null) {
            countDown = new ProgressBarCountDown(getRefreshSeconds(), progressBar, LOG_TAG);
            Log.i(LOG_TAG, "CountDown NEU");
        }
        Log.i(LOG_TAG, "CountDown started");
    }

    /**
     * Requires a countdown to exist; countDown is not null-checked here.
     */
    protected void stopCountDown() {
        countDown.stopCountDown();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMatchDetailMenuId(), menu);
        // Until a match is loaded, every item in the menu is hidden.
        if(match == null) {
            for (int i = 0; i < menu.size(); i++) menu.getItem(i).setVisible(false);
        } else {
            // The ticker item is put first if it is missing, and the radio item is always added.
            // An item is visible only when its fragment type is in that list; for example [START,
            // LINEUP] becomes [TICKER, START, LINEUP, RADIO], so a REPORT item is hidden.
            List<FragmentType> items = MatchDecorator.getInstance(match).getMenuItems();
            if (!items.contains(FragmentType.DETAIL_FRAGMENT_TICKER)) items.add(0, FragmentType.DETAIL_FRAGMENT_TICKER);
            items.add(FragmentType.DETAIL_FRAGMENT_RADIO);
            for (int i = 0; i < menu.size(); i++) {
                boolean isVisible = items.contains(getFragmentType(menu.getItem(i)));
                menu.getItem(i).setVisible(isVisible);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    abstract protected FragmentType getFragmentType(MenuItem menuItem);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // DETAIL_FRAGMENT_REPORT and any other unmapped type go to the default branch and are
        // passed to the superclass.
        switch (getFragmentType(item)) {
            case DETAIL_FRAGMENT_START:
                showSummaryFragment();
                break;
            case DETAIL_FRAGMENT_LINEUP:
                showLineupFragment();
                break;
            case DETAIL_FRAGMENT_TICKER:
                showTickerFragment();
                break;
            case DETAIL_FRAGMENT_RADIO:
                showRadioFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public void onEventMainThread(MatchEvents.CurrentMatchChanged event) {
        // Must be computed before refreshMatch replaces the field.
        boolean firstLoad=match == null;
        refreshMatch(event.match);
        // Only the first match that is loaded opens the ticker; later events just refresh the
        // views.
        if(match != null && firstLoad) {
            showTickerFragment();
        } else if(match == null){
            Log.i(LOG_TAG, "Mist, kein Spiel geladen...");
        }
        // The first event starts the countdown even if it carries no match. The next event then
        // also counts as a first load, but startCountdown reuses the existing countdown.
        if (firstLoad) {
            Log.i(LOG_TAG, "CountDown starten MatchChanged");
            startCountdown();
        } else {
            Log.i(LOG_TAG, "Refresh ohne CountDown-Start");
        }
    }

    /**
     * A cached match only refreshes the views; it neither opens the ticker nor starts a countdown.
     */
    public void onEventMainThread(MatchEvents.CachedMatchLoaded event) {
        refreshMatch(event.match);
    }

    protected void refreshMatch(Match match) {
        this.match = match;
        // The menu is rebuilt even for a null match, so all items are hidden again.
        supportInvalidateOptionsMenu();
        if (this.match != null) {
            // The decorator for the match receives the new data before the fragments are told to
            // redraw.
            MatchDecorator.getInstance(match).replaceMatch(match);
            EventBus.getDefault().post(new BaseMatchFragment.RefreshView(this.match));
        }
    }

    public void showSummaryFragment() {
        // A fragment already registered under the tag is reused; only when none exists is a new
        // one created.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SummaryFragment.TAG);
        if(fragment == null) fragment = createSummaryFragment();
        showFragment(fragment, SummaryFragment.TAG);
    }

    protected abstract Fragment createSummaryFragment();

    public void onEventMainThread(ProgressBarCountDown.CountDownFinished event) {
        // Finish events from countdowns with other ids are ignored.
        if (event.id.equals(LOG_TAG)) {
            // Cleared so that startCountdown builds a new countdown for the next period.
            countDown = null;
            // Notes are reloaded only when no notes task is running. Otherwise a toast appears and
            // a new countdown retries after another full period.
            if(!ThreadHandler.getInstance().isRunning(LoadMatchNotesTask.THREAD_TYPE)) {
                new LoadMatchNotesTask(match,LoadMatchNotesTask.THREAD_TYPE).execute();
                Log.i(LOG_TAG, "Spinner an: "
                        + ThreadHandler.getInstance().isAnyThreadRunning());
            } else {
                Toast.makeText(getApplicationContext(), "Error: background task is still running...", Toast.LENGTH_SHORT).show();
                startCountdown();
            }
        }
    }

    @Override
    public void onEventMainThread(ActivityEvents.ThreadFinished event) {
        super.onEventMainThread(event);
        // Restarting after the notes have loaded completes the refresh loop: countdown, then load,
        // then countdown again.
        if(event.threadId.equals(LoadMatchNotesTask.THREAD_TYPE)){
            startCountdown();
        }
    }

    public void showTickerFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TickerFragment.TAG);
        if(fragment == null) fragment = createTickerFragment();
        showFragment(fragment,TickerFragment.TAG);
    }

    protected abstract Fragment createTickerFragment();

    protected void showRadioFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(RadioFragment.TAG);
        if(fragment == null) fragment = createRadioFragment();
        showFragment(fragment,RadioFragment.TAG);
    }

    protected abstract Fragment createRadioFragment();


    protected void showLineupFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LineupFragment.TAG);
        if(fragment == null) fragment = createLineupFragment();
        showFragment(fragment,LineupFragment.TAG);
    }

    protected abstract Fragment createLineupFragment();

    protected abstract int getMatchDetailMenuId();

    protected void showFragment(Fragment fragment, String TAG) {
        // A fragment that is already visible is left untouched, including its arguments.
        if (fragment.isVisible()) return;

        // Each detail fragment gets the match uid as a string item id, the CONTENT layout type and
        // the reverse-chronological flag; a loaded match is required.
        Bundle arguments = new Bundle();
        arguments.putString(BaseDetailFragment.ARG_ITEM_ID, ""+match.getUid());
        arguments.putSerializable(BaseDetailFragment.ARG_LAYOUT_TYPE, BaseDetailFragment.LayoutType.CONTENT);
        arguments.putBoolean(TickerFragment.FLAG_REVERSE_CRON, true);
        fragment.setArguments(arguments);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace leaves only this fragment in the container, and the tag lets the show methods
        // find it again.
        transaction.replace(getFragmentContainer(), fragment, TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    protected abstract int getFragmentContainer();

    @Override
    public IDataList getDataList() {
        // A one-item list over the current match: the count is always 1 and the position always 0,
        // the id is the uid or null, and any id returns the match; the lifecycle calls and
        // setCurrent do nothing. Each call returns a new instance.
        return new IDataList() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void setCurrent(int pos) {

            }

            @Override
            public int getCurrent() {
                return 0;
            }

            @Override
            public int getPositionByItem(Object item) {
                return 0;
            }

            @Override
            public String getItemIdByPosition(int position) {
                return match != null ? "" + match.getUid() : null;
            }

            @Override
            public Object getItemById(String id) {
                return match;
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
    }

}
