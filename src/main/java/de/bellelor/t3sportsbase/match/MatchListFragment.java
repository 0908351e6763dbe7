/*
 * Base fragment for one tab of matches, either upcoming or finished. onCreate reads the schedule
 * type from the fragment arguments, or from the saved state if there are no arguments, and
 * onSaveInstanceState stores it again. createListAdapter then pairs the shared MatchList for that
 * type with one of two row layouts supplied by subclasses, along with their view ids and a logo
 * cache per fragment.
 */
package de.bellelor.t3sportsbase.match;

import android.os.Bundle;
import android.util.Log;

import androidx.collection.LruCache;

import de.bellelor.t3sportsbase.masterdetail.BaseListFragment;
import de.bellelor.t3sportsbase.match.detail.BaseMatchFragment;
import de.bellelor.typo3.model.PictureDAM;

public abstract class MatchListFragment extends BaseListFragment {

    public static final String ARG_TYPE = "type";
    public static final String TAG = "MatchListFragment";

    /**
     * Stays null when neither the arguments nor the saved state hold a type.
     * MatchList.getInstance(null) then returns the past list.
     */
    private MatchList.ScheduleType scheduleType = null;

    private LruCache<Integer, PictureDAM> mLogoCache = null;


    @Override
    public int getListItemLayout() {
        // muss von den konkreten Klassen überschrieben werden... macht aber ohne Probleme
        return 0;
    }

    protected abstract int getListItemLayoutFinished();

    protected abstract int getListItemLayoutScheduled();

    public abstract IListResources getListResources();

    @Override
    protected MatchListAdapter createListAdapter() {
        // An upcoming list uses the scheduled layout. Any other type uses the finished layout.
        return new MatchListAdapter(
                MatchList.getInstance(scheduleType),
                getListResources(),
                MatchList.getInstance(scheduleType).isListTypeNext() ? getListItemLayoutScheduled() : getListItemLayoutFinished(),
                mLogoCache
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Typ auslesen
        if (getArguments() != null) {
            scheduleType = (MatchList.ScheduleType) getArguments().getSerializable(ARG_TYPE);
        } else if (savedInstanceState != null) {
            scheduleType = (MatchList.ScheduleType) savedInstanceState.getSerializable(ARG_TYPE);
        }

        // Holds up to 500 team logos. Each onCreate builds a new, empty cache.
        mLogoCache = new LruCache<>(500);

        super.onCreate(savedInstanceState);
        Log.i(TAG, "MatchList Fragment gestartet: " + scheduleType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_TYPE, scheduleType);
    }

    // -------------------------------------------------------------------------------------------------------
    //  VIEW MAPPING HANDLING
    // -------------------------------------------------------------------------------------------------------
    public interface IListResources extends BaseMatchFragment.IMatchResources {
        public int getViewMatchType();
        public int getViewTeamNameHomeShort();
        public int getViewTeamNameGuestShort();
    }

}
