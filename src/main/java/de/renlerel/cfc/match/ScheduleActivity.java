/*
 * Configures the two-pane schedule screen. A tabbed layout holds a list container and a detail
 * container, filled by this package's MatchListFragment and by fragments from
 * MatchDetailFragmentCreator. When a separate detail screen is opened, it is MatchDetailActivity,
 * which names this class as its list screen. Menu items from the matchdetails menu map to
 * FragmentType values just as in MatchDetailActivity.
 */
package de.renlerel.cfc.match;

import android.view.MenuItem;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailActivity;
import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.bellelor.t3sportsbase.match.BaseScheduleActivity;
import de.bellelor.t3sportsbase.match.FragmentType;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

public class ScheduleActivity extends BaseScheduleActivity {

    @Override
    protected de.bellelor.t3sportsbase.match.MatchListFragment createMatchListFragment() {
        // Returns this package's subclass, which carries the app's list layouts and ids, instead
        // of the base MatchListFragment type named in the signature.
        return new de.renlerel.cfc.match.MatchListFragment();
    }
    @Override
    public IFragmentCreator getDetailsFragmentCreator() {
        return new MatchDetailFragmentCreator();
    }

    @Override
    protected Class<? extends BaseDetailActivity> getDetailActivityClass() {
        return MatchDetailActivity.class;
    }

    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

    @Override
    public FragmentType getFragmentType(MenuItem item) {
        // Ticker, lineup and report ids map one to one. Every other id yields
        // DETAIL_FRAGMENT_START, so unlike TickerActivity there is no radio case.
        switch (item.getItemId()) {
            case R.id.menu_match_ticker:
                return FragmentType.DETAIL_FRAGMENT_TICKER;
            case R.id.menu_match_lineup:
                return FragmentType.DETAIL_FRAGMENT_LINEUP;
            case R.id.menu_match_report:
                return FragmentType.DETAIL_FRAGMENT_REPORT;
            default:
                return FragmentType.DETAIL_FRAGMENT_START;
        }
    }

    @Override
    protected int getDetailContainerId() {
        return R.id.md_detail_container;
    }

    @Override
    protected int getLayout() {
        return R.layout.md_activity_tablist;
    }

    @Override
    protected int getListContainerId() {
        return R.id.md_list_container;
    }

    @Override
    protected int getMatchDetailMenuId() {
        return R.menu.matchdetails;
    }

    @Override
    protected int getTabLayoutId() {
        return R.id.tabs;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }


    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }

}
