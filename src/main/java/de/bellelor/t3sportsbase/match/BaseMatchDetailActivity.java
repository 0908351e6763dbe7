/*
 * The screen for one match is built on the generic detail activity and reads from whichever match
 * list is active, with the match uid as the collapsing toolbar title. Its options menu comes from
 * a resource the subclass supplies, and a MenuHandler, created on first use, fills it and handles
 * its items. A CheckMatchMenu event makes the framework rebuild the menu.
 */
package de.bellelor.t3sportsbase.match;

import android.view.Menu;
import android.view.MenuItem;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailActivity;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.t3sportsbase.match.detail.MenuHandler;
import de.renlerel.t3sports.model.Match;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public abstract class BaseMatchDetailActivity extends BaseDetailActivity<Match>
        implements MenuHandler.MatchFragmentProvider {
    private static final String LOG_TAG = "BaseMatchDetailActivity";
    protected MenuHandler menuHandler;

    @Override
    public IDataList getDataList() {
        return MatchList.getInstanceActive();
    }

    @Override
    protected void updateToolbar(CollapsingToolbarLayout appBarLayout, Match match) {
        appBarLayout.setTitle("Spiel " + match.getUid());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMatchDetailMenuId(), menu);
        if(menuHandler == null) menuHandler = new MenuHandler(this);
        menuHandler.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Invalidating makes the framework call onCreateOptionsMenu again, so MenuHandler re-evaluates
     * the items for the current state.
     */
    public void onEventMainThread(MatchEvents.CheckMatchMenu event) { supportInvalidateOptionsMenu(); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menuHandler is only assigned in onCreateOptionsMenu, so this relies on the menu having
        // been created before any item is selected.
        if(menuHandler.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    protected abstract int getMatchDetailMenuId();

}
