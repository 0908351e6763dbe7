/*
 * Configures the inherited league table screen with this app's layout, container, toolbar ids and
 * app initializer. It also names the fragment that the base activity places into the container.
 */
package de.renlerel.cfc.leaguetable;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.leagueTable.BaseLeagueTableActivityNew;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

/**
 * Zeigt die Ligatabelle an
 * <p/>
 */
public class LeagueTableActivityNew extends BaseLeagueTableActivityNew
{

    @Override
    protected int getFragmentContainer()
    {
        return R.id.fragment_container;
    }


    @Override
    protected AppInitializer getAppInitializer()
    {
        return new CFCAppInitializer();
    }


    @Override
    public int getToolbarId()
    {
        return R.id.toolbar;
    }


    @Override
    protected int getToolbarProgressId()
    {
        return R.id.toolbar_progress_bar;
    }


    @Override
    protected de.bellelor.t3sportsbase.leagueTable.LeagueTableFragment createLeagueTableFragment()
    {
        // The fully qualified name picks this package's fragment over the base class of the same
        // name.
        return new de.renlerel.cfc.leaguetable.LeagueTableFragment();
    }


    @Override
    protected int getLayout()
    {
        return R.layout.simple_fragment_activity;
    }
}
