/*
 * Hosts the league table fragment and shows the competition name and logo in the action bar. The
 * title and logo URL are set from a TableLoaded event, saved in the instance bundle and reapplied
 * in onCreate before the fragment is shown. The fragment is first looked up by its tag, so a
 * recreated activity reuses a fragment the manager already holds rather than creating a second
 * one.
 */
package de.bellelor.t3sportsbase.leagueTable;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import de.bellelor.t3sportsbase.R;
import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.bellelor.typo3.model.PictureDAM;
import de.renlerel.t3sports.model.Competition;

public abstract class BaseLeagueTableActivityNew extends BaseActivity {

    private final static String KEY_TITLE = "KEY_TITLE";
    private final static String KEY_LOGO = "KEY_LOGO";

    /**
     * Both stay null until a table with a competition arrives or saved state restores them.
     */
    String actionbarTitle = null;
    String actionbarLogo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            actionbarTitle = savedInstanceState.getString(KEY_TITLE);
            actionbarLogo = savedInstanceState.getString(KEY_LOGO);
            updateActionBarTitle();
        }
        createFragment();
    }

    private void createFragment() {
        LeagueTableFragment fragment = (LeagueTableFragment) getSupportFragmentManager()
                .findFragmentByTag(LeagueTableFragment.TAG);
        // Subclasses create the fragment only when none is registered under the tag.
        if (fragment==null) {
            fragment = createLeagueTableFragment();
        }
        showFragment(fragment, LeagueTableFragment.TAG, getFragmentContainer());
    }
    protected abstract LeagueTableFragment createLeagueTableFragment();
    protected abstract int getFragmentContainer();

    public void onEventMainThread(LTEvents.TableLoaded event) {
        if (event.newList != null) {
            if (event.newList.getCompetition() != null) {
                Competition competition = event.newList.getCompetition();
                actionbarTitle = " "
                        + getResources().getString(R.string.label_leaguetable)
                        + " " + competition.getName();
                PictureDAM logo = competition.getLogo();
                // A competition without a logo keeps whatever logo URL was set before.
                if (logo != null) {
                    actionbarLogo = logo.getSmall();
                }
                updateActionBarTitle();
            }
        }
    }

    protected void updateActionBarTitle() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Glide loads the logo asynchronously, so the title is set at once and the logo follows
        // when the drawable is ready.
        if (actionbarLogo!=null) {
            Glide.with(this).asDrawable().load(actionbarLogo).into(new CustomTarget<Drawable>(){

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    getSupportActionBar().setLogo(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
        getSupportActionBar().setTitle(actionbarTitle);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are left out, so on restore getString yields null for them, as in a fresh
        // start.
        if (actionbarTitle != null) {
            outState.putString(KEY_TITLE, actionbarTitle);
        }
        if (actionbarLogo != null) {
            outState.putString(KEY_LOGO, actionbarLogo);
        }
    }

}
