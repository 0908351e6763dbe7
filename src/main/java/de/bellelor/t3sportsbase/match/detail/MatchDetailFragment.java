package de.bellelor.t3sportsbase.match.detail;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.match.MatchList;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Match;

/**
 * Top Level Fragment: Spieldetails
 *
 */
public abstract class MatchDetailFragment extends BaseDetailFragment<Match> {
    static final String LOG_TAG = "MatchDetailFragment";

    /**
     * Failures are logged and swallowed so the detail view keeps working without the sub-fragment.
     */
    @Override
    protected void updateDetailsView(Match match) {
        try {
            updateDetailsFragment(match);
        } catch (Throwable t) {
            Log.e(LOG_TAG, "Error populate details view.", t);
        }
    }

    /**
     * Zeige Detail-Fragment (ein Sub Fragment des Spiels)
     *
     * @param match {@link Match}
     */
    protected void updateDetailsFragment(final Match match) {

        if (match == null) return;

        // The summary is the default sub-fragment. An existing instance is found by tag and
        // reused.
        Fragment summaryFragment = getChildFragmentManager().findFragmentByTag(SummaryFragment.TAG);
        if (summaryFragment == null)
            summaryFragment = createSummaryFragment();
        showFragment(summaryFragment, SummaryFragment.TAG);
    }

    /*
     * Zeige Fragment im Container an. Ein bereits hinzugefügtes Fragment bleibt unverändert,
     * sonst wird der Inhalt des Containers ersetzt.
     */
    protected void showFragment(Fragment sub, final String tag) {
        // Dont show already shown fragment
        if (sub.isAdded()) return;

        // Arguments are set only on fragments not yet added. The item uid is passed as a string.
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ITEM_ID, "" + getItem().getUid());
        arguments.putSerializable(ARG_LAYOUT_TYPE, LayoutType.CONTENT);
        sub.setArguments(arguments);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Replaces whatever sub-fragment the container currently holds.
        ft.replace(getFragmentContainer(), sub, tag);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * @return Id des Containers für die Sub-Fragments
     */
    protected abstract int getFragmentContainer();

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so click events posted while paused are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Get {@link SummaryFragment}
     */
    public void onEventMainThread(final SummaryClicked event) {

        // Every resumed detail fragment receives the click. Only the one showing MatchList's
        // current match acts on it.
        if (!isFragmentVisible()) return;

        Fragment summaryFragment = getChildFragmentManager().findFragmentByTag(SummaryFragment.TAG);
        if (summaryFragment == null)
            summaryFragment = createSummaryFragment();

        Log.i(LOG_TAG, "Zeige Summary");
        showFragment(summaryFragment, SummaryFragment.TAG);
    }

    /**
     * Get {@link LineupFragment}
     */
    public void onEventMainThread(final LineupClicked event) {

        if (!isFragmentVisible()) return;

        Fragment lineUpFragment = getChildFragmentManager().findFragmentByTag(LineupFragment.TAG);
        if (lineUpFragment == null)
            lineUpFragment = createLineupFragment();

        showFragment(lineUpFragment, LineupFragment.TAG);
    }

    /**
     * Get {@link TickerFragment}
     */
    public void onEventMainThread(final TickerClicked event) {

        if (!isFragmentVisible()) return;

        Fragment tickerFragment = getChildFragmentManager().findFragmentByTag(TickerFragment.TAG);
        if (tickerFragment == null)
            tickerFragment = createTickerFragment();
        showFragment(tickerFragment, TickerFragment.TAG);
    }

    /**
     * Get {@link ReportFragment}
     */
    public void onEventMainThread(final ReportClicked event) {

        if (!isFragmentVisible()) return;

        Fragment repFragment = getChildFragmentManager().findFragmentByTag(ReportFragment.TAG);
        if (repFragment == null)
            repFragment = createReportFragment();
        showFragment(repFragment, ReportFragment.TAG);
    }

    /**
     * Is the match of this fragment the one shown in {@link MatchList}?
     *
     * @return boolean
     */
    protected boolean isFragmentVisible() {
        // Assumes an active MatchList with a current item.
        return getItem().getUid() == MatchList.getInstanceActive().getCurrentItem().getUid();
    }

    /**
     * Zeige das Fragment in der Mitte an, Zusammenfassung des Spiels
     */
    protected abstract Fragment createSummaryFragment();

    /**
     * Zeige das Fragment in der Mitte an, Aufstellung der Mannschaften
     */
    protected abstract Fragment createLineupFragment();

    protected abstract Fragment createTickerFragment();

    protected abstract Fragment createReportFragment();

    /**
     * Events
     */
    public static class SummaryClicked{}
    public static class LineupClicked{}
    public static class TickerClicked{}
    public static class ReportClicked{}
}
