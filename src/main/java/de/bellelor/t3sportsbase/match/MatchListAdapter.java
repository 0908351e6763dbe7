/*
 * Binds matches from a MatchList into RecyclerView rows. It reads each item through MatchList.get
 * and looks up its child views by the ids supplied in IListResources. A layout may leave out any
 * of those views, so each one is filled only when present. Team logos are cached by team uid in an
 * LruCache that the fragment supplies. Tapping a row posts EventListItemClicked with the match uid
 * on the EventBus.
 */
package de.bellelor.t3sportsbase.match;

import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;

import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.BaseListAdapter;
import de.bellelor.t3sportsbase.util.T3ImageLoader;
import de.bellelor.typo3.model.PictureDAM;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.db.DBHelper;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.Team;

import java.sql.SQLException;

public class MatchListAdapter extends BaseListAdapter<MatchListAdapter.ViewHolder> {
    private MatchList mDataList;
    private MatchListFragment.IListResources mListResources;

    private int mListItemId;
    /**
     * Shared with the owning fragment. Keys are team uids, and only logos with a non-zero uid are
     * stored.
     */
    private LruCache<Integer, PictureDAM> mLogoCache;

    public MatchListAdapter(MatchList mDataList, MatchListFragment.IListResources mListResources, int mListItemId, LruCache<Integer, PictureDAM> cache) {
        this.mDataList = mDataList;
        this.mListResources = mListResources;
        this.mListItemId = mListItemId;
        this.mLogoCache = cache;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(mListItemId, parent, false);

        return new ViewHolder(view);
    }

    private PictureDAM getTeamLogo(Team team) {
        // A logo with uid 0 is never cached, so every bind for that team reads team.getLogo()
        // again.
        PictureDAM logo = mLogoCache.get(team.getUid());

        if (logo == null) {
            logo = team.getLogo();

            if (logo != null && logo.getUid() != 0) {
                mLogoCache.put(team.getUid(), logo);
            }
        }

        // A logo with uid 0 makes the team reload from the database through its DAO. An
        // SQLException is only logged, and the logo already read is still returned.
        if (logo != null && logo.getUid() == 0) {
            try {
                Log.i(LOG_TAG, "Lade Team " + team.getUid() + " erneut");
                DBHelper.getInstance().getTeamDao().refresh(team);
            } catch (SQLException e) {
                Log.e(LOG_TAG, "Logo wurde nicht geladen", e);
            }
        }

        if(team.getUid() == 4032 && logo != null) {
            Log.i(LOG_TAG, team.hashCode() + " - " + team.getUid() + " - " + team.getShort_name() + " lade Bild: " + logo.hashCode() + " - " + logo.getUid() + " - " + logo.getBig());
        }

        return logo;
    }


    @Override
    public int getItemCount() {
        // Delegates to MatchList.getCount, which returns 0 while no data has been loaded, so an
        // empty list shows no rows.
        return mDataList.getCount();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final Match match = mDataList.get(position);

        if (holder.matchName != null) {
            holder.matchName.setText(match.getRound_name());
        }

        if (holder.competitionName != null) {
            holder.competitionName.setText(match.getCompetition().getShort_name() != null ?
                    match.getCompetition().getShort_name() : match.getCompetition().getName());
        }

        if (holder.score != null) {
            // A status above 0 shows the goals, for example "2 : 1". Any other status shows "- :
            // -".
            if (match.getStatus() > 0) {
                holder.score.setText(match.getGoals_home() + " : " + match.getGoals_guest());
            } else {
                holder.score.setText("- : -");
            }
        }

        if (holder.date != null) {
            // Gives the short weekday, then day.month.two-digit year, then hour:minute followed by
            // the literal word Uhr.
            holder.date.setText(DateFormat.format("EE, dd.MM.yy k:mm 'Uhr'", match.getDate()));
        }

        // A single-logo row is one with a home logo view but no guest logo view; only that row may
        // swap the team shown.
        boolean isListItemView = (holder.logoHome != null && holder.logoGuest == null);

        Team teamHome = match.getTeamHome();

        // Das immer das Team des oberen Vereins anzuzeigen ist (im ListItem)
        if (isListItemView && teamHome.getClub() == 1) {
            teamHome = match.getTeamGuest();
        }

        if (holder.matchType != null) {
            // Reads the unswapped home team, so the letter reflects the real home side even when
            // the names were swapped.
            holder.matchType.setText(match.getTeamHome().getClub() == 1 ? "H" : "A");

        }

        if (holder.teamNameHome != null) {
            holder.teamNameHome.setText(teamHome.getName());
        }

        if (holder.teamNameHomeShort != null) {
            holder.teamNameHomeShort.setText(teamHome.getShort_name());
        }

        if (holder.teamNameGuest != null) {
            holder.teamNameGuest.setText(match.getTeamGuest().getName());
        }

        if (holder.teamNameGuestShort != null) {
            holder.teamNameGuestShort.setText(match.getTeamGuest().getShort_name());
        }

        PictureDAM logo = getTeamLogo(teamHome);

        if (logo != null) {
            // Uses teamHome, which in a single-logo row may be the guest team.
            T3ImageLoader.showIcon(holder.mView.getContext(), logo.getBig(), holder.logoHome);
        }

        logo = getTeamLogo(match.getTeamGuest());
        if (logo != null && holder.logoGuest != null) {
            T3ImageLoader.showIcon(holder.mView.getContext(), logo.getBig(), holder.logoGuest);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is looked up again at click time with the position captured at bind
                // time; get clamps that position if the list has shrunk since then.
                final Match match = mDataList.get(position);
                Log.i(LOG_TAG, "Klick on " + match.getUid());
                EventBus.getDefault().post(new BaseListActivity.EventListItemClicked(match.getUid()));
            }
        });

        handleView(holder, match, position);
    }

    private void handleView(ViewHolder holder, Match match, int position) {

    }

    public class ViewHolder extends BaseListAdapter.MDViewHolder {
        public final View mView;
        TextView teamNameHome;
        TextView teamNameGuest;

        TextView teamNameHomeShort;
        TextView teamNameGuestShort;

        TextView matchName;
        TextView competitionName;

        TextView matchType;

        TextView date;
        TextView score;

        TextView countdown;

        ImageView logoHome;
        ImageView logoGuest;


        /**
         * findViewById returns null for any id the inflated layout does not contain, which is why
         * onBindViewHolder checks each view before using it.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;

            teamNameHome = (TextView) view.findViewById(mListResources.getViewTeamNameHome());
            teamNameGuest = (TextView) view.findViewById(mListResources.getViewTeamNameGuest());

            teamNameHomeShort = (TextView) view.findViewById(mListResources.getViewTeamNameHomeShort());
            teamNameGuestShort = (TextView) view.findViewById(mListResources.getViewTeamNameGuestShort());


            matchName = (TextView) view.findViewById(mListResources.getViewMatchName());
            competitionName = (TextView) view.findViewById(mListResources.getViewCompetitionName());

            matchType = (TextView) view.findViewById(mListResources.getViewMatchType());

            date = (TextView) view.findViewById(mListResources.getViewDate());
            score = (TextView) view.findViewById(mListResources.getViewScore());

            logoHome = (ImageView) view.findViewById(mListResources.getViewLogoHome());
            logoGuest = (ImageView) view.findViewById(mListResources.getViewLogoGuest());

        }
    }
}
