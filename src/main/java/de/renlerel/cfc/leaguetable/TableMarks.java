/*
 * Maps a mark color name to a line drawable, ignoring case: "gruen" gives green, "rot" gives red,
 * and any other name gives yellow.
 */
package de.renlerel.cfc.leaguetable;

import de.bellelor.t3sportsbase.leagueTable.BaseTableMarks;
import de.renlerel.cfc.R;

class TableMarks extends BaseTableMarks {

    @Override
    protected int getLineColor(String colorText)
    {
        return colorText.equalsIgnoreCase("gruen") ? R.drawable.leaguepos_green :
                colorText.equalsIgnoreCase("rot") ? R.drawable.leaguepos_red : R.drawable.leaguepos_yellow;
    }

}
