/*
 * Binds the league table rows to this app's layout. The ViewHolder is filled from the row's view
 * ids, and the fragment creates this app's table marks and data adapter, which supply the
 * drawables for colors, position changes and logos.
 */
package de.renlerel.cfc.leaguetable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.bellelor.t3sportsbase.leagueTable.BaseLTDataAdapter;
import de.bellelor.t3sportsbase.leagueTable.BaseTableMarks;
import de.bellelor.t3sportsbase.leagueTable.LeagueTable;
import de.renlerel.cfc.R;

public class LeagueTableFragment extends de.bellelor.t3sportsbase.leagueTable.LeagueTableFragment
{


    @Override
    protected int getLayout()
    {
        return R.layout.leaguetable;
    }

    @Override
    protected de.bellelor.t3sportsbase.leagueTable.LeagueTableFragment.ViewHolderScoreLine createViewHolder(IViewHolder holder)
    {
        // Each field of the holder is looked up once per row from the ids in the score line
        // layout. A field gets null if the layout lacks that id.
        ViewHolderScoreLine vh = new ViewHolderScoreLine();
        vh.position = (TextView) holder.findViewById(R.id.position);
        vh.teamName = (TextView) holder.findViewById(R.id.team);
        vh.matches = (TextView) holder.findViewById(R.id.matches);
        vh.goals = (TextView) holder.findViewById(R.id.goals);
        vh.goalsdiff = (TextView) holder.findViewById(R.id.goalsdiff);
        vh.positionChange = (ImageView) holder.findViewById(R.id.icon_change);
        vh.logo = (ImageView) holder.findViewById(R.id.icon_logo);
        vh.points = (TextView) holder.findViewById(R.id.points);
        vh.wins = (TextView) holder.findViewById(R.id.wins);
        vh.looses = (TextView) holder.findViewById(R.id.looses);
        vh.draws = (TextView) holder.findViewById(R.id.draws);
        // The whole row view is kept so the base fragment can style the entire item, not only its
        // text fields.
        vh.listItem = (View) holder.findViewById(R.id.list_item);
        return vh;
    }

    @Override
    public BaseTableMarks createTableMarks()
    {
        return new TableMarks();
    }

    @Override
    protected BaseLTDataAdapter createDataAdapter(de.bellelor.t3sportsbase.leagueTable.LeagueTableFragment fragment, LeagueTable leagueTableItems)
    {
        return new LTDataAdapter(fragment, leagueTableItems);
    }


}
