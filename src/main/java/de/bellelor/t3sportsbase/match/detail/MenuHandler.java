/*
 * Connects the options menu of a match detail screen to the detail fragment. onCreateOptionsMenu
 * hides each menu item whose FragmentType, resolved by the injected MatchFragmentProvider, is
 * missing from the current match's MatchDecorator.getMenuItems. onOptionsItemSelected turns the
 * selected item's type into one of four click events on the default EventBus, which
 * MatchDetailFragment handles by swapping its child fragment.
 */
package de.bellelor.t3sportsbase.match.detail;

import android.view.Menu;
import android.view.MenuItem;

import de.bellelor.t3sportsbase.match.FragmentType;
import de.bellelor.t3sportsbase.match.MatchList;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Match;

import java.util.List;

/**
 * Menü zur Anzeige eines einzelnen Spiels
 *
 */
public class MenuHandler {

    MatchFragmentProvider fragmentProvider;

    public MenuHandler(final MatchFragmentProvider fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public void onCreateOptionsMenu(final Menu menu) {

        // With no current item the menu is left unchanged.
        Match currentItem = MatchList.getInstanceActive().getCurrentItem();

        // Menü: Zeige nur die Menüpunkte mit gefüllten Detail-Fragments
        if (currentItem != null) {
            // getInstance creates and caches a decorator if none exists, which can start loading
            // the full match data.
            List<FragmentType> menuItems = MatchDecorator.getInstance(currentItem).getMenuItems();
            for (int i = 0; i < menu.size(); i++) {
                boolean visible = menuItems.contains(fragmentProvider.getFragmentType(menu.getItem(i)));
                menu.getItem(i).setVisible(visible);
            }
        }

    }

    public boolean onOptionsItemSelected(final MenuItem item) {

        FragmentType menuType = fragmentProvider.getFragmentType(item);
        switch (menuType) {
            case DETAIL_FRAGMENT_START:
                EventBus.getDefault().post(new MatchDetailFragment.SummaryClicked());
                return true;
            case DETAIL_FRAGMENT_LINEUP:
                EventBus.getDefault().post(new MatchDetailFragment.LineupClicked());
                return true;
            case DETAIL_FRAGMENT_TICKER:
                EventBus.getDefault().post(new MatchDetailFragment.TickerClicked());
                return true;
            case DETAIL_FRAGMENT_REPORT:
                EventBus.getDefault().post(new MatchDetailFragment.ReportClicked());
                return true;
            // Types without a detail fragment return false, so the item is left for other
            // handlers.
            default:
                return false;
        }
    }

    public interface MatchFragmentProvider {
        FragmentType getFragmentType(MenuItem menuItem);
    }
}
