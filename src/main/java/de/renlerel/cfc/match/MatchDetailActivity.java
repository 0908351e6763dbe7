/*
 * Configures the single-pane match detail screen by filling the BaseMatchDetailActivity hooks with
 * this app's layout, menu, toolbar and container ids. It names ScheduleActivity as its list
 * screen, and ScheduleActivity names this class as its detail screen, so the two form a
 * master-detail pair. Detail fragments come from MatchDetailFragmentCreator, and getFragmentType
 * turns the selected menu item into a FragmentType.
 */
package de.renlerel.cfc.match;

import android.view.MenuItem;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.bellelor.t3sportsbase.match.BaseMatchDetailActivity;
import de.bellelor.t3sportsbase.match.FragmentType;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

public class MatchDetailActivity extends BaseMatchDetailActivity {

    @Override
    protected Class<? extends BaseListActivity> getListActivityClass() {
        return ScheduleActivity.class;
    }

    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

    @Override
    public IFragmentCreator getDetailsFragmentCreator() {
        return new MatchDetailFragmentCreator();
    }

    @Override
    public FragmentType getFragmentType(MenuItem item) {
        // Maps the ticker, lineup and report menu ids to their fragment types. Any other id,
        // including ones not in this menu, falls back to DETAIL_FRAGMENT_START.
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
        // Detail fragments go into fragment_container here, while ScheduleActivity puts them into
        // md_detail_container.
        return R.id.fragment_container;
    }

    @Override
    protected int getLayout() {
        return R.layout.simple_fragment_activity;
    }

    @Override
    protected int getMatchDetailMenuId() {
        return R.menu.matchdetails;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarImageId() {
        // 0 is Android's null resource id, so no toolbar image view is named.
        return 0;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.id.toolbar_layout;
    }


    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }
}
