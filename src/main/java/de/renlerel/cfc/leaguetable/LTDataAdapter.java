/*
 * Adapts league table data to the list by choosing this app's drawables and layouts. These cover
 * the position-change icon, the default club logo and the score line row, and the rest of the row
 * binding is left to the base adapter.
 */
package de.renlerel.cfc.leaguetable;

import de.bellelor.t3sportsbase.leagueTable.BaseLTDataAdapter;
import de.bellelor.t3sportsbase.leagueTable.LeagueTable;
import de.renlerel.cfc.R;

/**
 * Verbinder zur ListView (leaguetable.xml) für Leagutable-Daten
 */
public class LTDataAdapter extends BaseLTDataAdapter
{

    /**
     * Konstruktor
     *
     * @param fragment         Fragment, in dem sich die Liste befindet
     * @param leagueTableItems Enthält alle Daten zur Liga
     */
    public LTDataAdapter(de.bellelor.t3sportsbase.leagueTable.LeagueTableFragment fragment, LeagueTable leagueTableItems)
    {
        super(fragment, leagueTableItems);
    }

    @Override
    protected int getSignPositionChange(String positionChange)
    {
        // A null change, or any value other than UP or DOWN, shows the equal sign. The comparison
        // ignores case, so "down" gives table_down.
        if (positionChange == null)
            return R.drawable.table_eq;

        if (positionChange.equalsIgnoreCase("UP"))
            return R.drawable.table_up;
        if (positionChange.equalsIgnoreCase("DOWN"))
            return R.drawable.table_down;

        return R.drawable.table_eq;
    }


    @Override
    protected int getBackgroundListItem()
    {
        // Returns 0 rather than a drawable, so no item background resource is named here.
        return 0;
    }


    @Override
    protected int getDefaultLogo()
    {
        return R.drawable.img_club;
    }


    @Override
    protected int getLayoutScoreLine()
    {
        return R.layout.leaguetable_scoreline;
    }


}
