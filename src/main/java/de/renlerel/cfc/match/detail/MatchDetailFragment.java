/*
 * Hosts match sub-fragments inside the frame view of frame_layout. It supplies this app's summary,
 * lineup, ticker and report fragments to the shared MatchDetailFragment.
 */
package de.renlerel.cfc.match.detail;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.renlerel.cfc.R;

public class MatchDetailFragment extends de.bellelor.t3sportsbase.match.detail.MatchDetailFragment {

    @Override
    protected Fragment createSummaryFragment() {
        return new SummaryFragment();
    }

    @Override
    protected Fragment createLineupFragment() {
        return new LineupFragment();
    }

    @Override
    protected Fragment createTickerFragment() {
        // This is the TickerFragment from this package, not the LiveTickerFragment that
        // TickerActivity uses.
        return new TickerFragment();
    }

    @Override
    protected Fragment createReportFragment() {
        return new ReportFragment();
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.frame;
    }

    /**
     * The same layout is used whatever layoutType is.
     */
    @Override
    protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
        return R.layout.frame_layout;
    }
}
