/*
 * Configures the live ticker screen. Items of the matchticker menu become FragmentType values, and
 * the four create methods supply this app's summary, radio, ticker and lineup fragments for
 * fragment_container. LiveRadioService builds its click intent for this activity.
 */
package de.renlerel.cfc.match;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.match.BaseTickerActivity;
import de.bellelor.t3sportsbase.match.FragmentType;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;
import de.renlerel.cfc.match.detail.LineupFragment;
import de.renlerel.cfc.match.detail.LiveTickerFragment;
import de.renlerel.cfc.match.detail.RadioFragment;
import de.renlerel.cfc.match.detail.SummaryFragment;

public class TickerActivity extends BaseTickerActivity {
    @Override
    protected FragmentType getFragmentType(MenuItem item) {
        // Unlike the schedule and detail activities, this also maps the radio menu id. Unknown ids
        // still fall back to DETAIL_FRAGMENT_START.
        switch (item.getItemId()) {
            case R.id.menu_match_ticker:
                return FragmentType.DETAIL_FRAGMENT_TICKER;
            case R.id.menu_match_lineup:
                return FragmentType.DETAIL_FRAGMENT_LINEUP;
            case R.id.menu_match_radio:
                return FragmentType.DETAIL_FRAGMENT_RADIO;

            case R.id.menu_match_report:
                return FragmentType.DETAIL_FRAGMENT_REPORT;
            default:
                return FragmentType.DETAIL_FRAGMENT_START;
        }
    }

    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

    @Override
    protected Fragment createSummaryFragment() {
        return new SummaryFragment();
    }

    @Override
    protected Fragment createRadioFragment() {
        return new RadioFragment();
    }

    @Override
    protected Fragment createTickerFragment() {
        // The ticker tab here uses LiveTickerFragment and its own ticker resources, not the
        // TickerFragment that MatchDetailFragment creates.
        return new LiveTickerFragment();
    }

    @Override
    protected Fragment createLineupFragment() {
        return new LineupFragment();
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.fragment_container;
    }

    @Override
    protected int getLayout() {
        return R.layout.liveticker_activity;
    }

    @Override
    protected int getMatchDetailMenuId() {
        return R.menu.matchticker;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }


    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }


    @Override
    protected int getViewProgressBar() {
        // Not the same as the toolbar progress bar: this id names a separate progressBar view.
        return R.id.progressBar;
    }

}
