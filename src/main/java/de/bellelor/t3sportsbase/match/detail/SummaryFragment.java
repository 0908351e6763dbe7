/*
 * Builds a match summary: a scorer line filled by the match decorator, then one inflated row per
 * event note, added to a container view. buildMatchEvents empties the container first and loads
 * the note icon config once into a field. It then calls buildMatchNote for each note, which fills
 * the score, minute, icon and player of that row. Players appear on their own team's side, while
 * own goals are placed on the opposite side with an "(ET)" suffix.
 */
package de.bellelor.t3sportsbase.match.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchNote;
import de.renlerel.t3sports.util.Profiles;

import java.util.List;

/**
 * Fragment für Zusammenfassung eines Spiels.
 *
 */
public abstract class SummaryFragment extends BaseMatchFragment implements IMatchFragment {
    /**
     * Loaded from the resources on the first buildMatchEvents call and kept afterwards.
     * buildMatchNote reads its icon ids from this field rather than from its config parameter.
     */
    MatchNoteConfig config = null;
    public static String TAG = "SummaryFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate match "+(getItem() != null ? getItem().getUid() : "null"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void updateDetailsView(Match match) {
        Log.i(TAG,"Show match: " + (match != null ? match.getUid() : "NULL"));
        ISummaryResources res = getDetailResources();
        updateBasicViews(res);

        TextView viewScorer = (TextView) rootView.findViewById(res.getViewScorer());
        if (viewScorer != null) {
            MatchDecorator decorator = getMatchDecorator();
            // Formats players with the INITIALS_LAST profile and passes "-" along to the
            // decorator.
            decorator.showScorer(viewScorer, Profiles.INITIALS_LAST, "-");
        }

        buildMatchEvents(match, res);
    }

    private void buildMatchEvents(Match match, ISummaryResources res) {
        ViewGroup viewList = (ViewGroup) rootView.findViewById(res.getViewMatchEventList());
        // Clearing first keeps repeated updates from stacking duplicate rows.
        viewList.removeAllViews();

        MatchDecorator decorator = getMatchDecorator();

        List<MatchNote> notes = decorator.getEventNotes();

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        if (config == null) config = res.getMatchNoteConfig();
        for (MatchNote note : notes) {
            // Inflated without a parent; the row is attached later by buildMatchNote through
            // addView.
            View layoutEvent = inflater.inflate(res.getViewMatchEventItemLayout(), null);
            buildMatchNote(res, viewList, note, layoutEvent, config);
        }
    }

    /**
     * Can be overridden to change how a single event row is filled. It must add layoutEvent to
     * viewList itself, or the row will not appear.
     */
    protected void buildMatchNote(ISummaryResources res, ViewGroup viewList, MatchNote note, View layoutEvent, MatchNoteConfig config) {
        // build view item
        ViewHolder holder = new ViewHolder();
        holder.playerHome = (TextView) layoutEvent.findViewById(res.getViewMatchEventItemPlayerHome());
        holder.playerGuest = (TextView) layoutEvent.findViewById(res.getViewMatchEventItemPlayerGuest());
        holder.minute = (TextView) layoutEvent.findViewById(res.getViewMatchEventItemMinute());
        holder.score = (TextView) layoutEvent.findViewById(res.getViewMatchEventItemScore());
        holder.icon = (ImageView) layoutEvent.findViewById(res.getViewMatchEventItemIcon());

        // Score
        if (holder.score != null)
            holder.score.setText(note.getGoals_home() + ":" + note.getGoals_guest());


        // Spieler Home
        if (holder.playerHome != null) {
            // Cleared so a note that fits neither rule leaves the home column empty. A home
            // player's normal note shows here. So does a guest player's own goal, e.g. "M. Muster
            // (ET)", because it counts for the home side.
            holder.playerHome.setText("");
            if (note.isTeamHome() && !note.isGoalOwn())
                holder.playerHome.setText("" + getMatchDecorator().formatPlayerInitialsLast(note.getPlayer(), ""));
            else if (note.isTeamGuest() && note.isGoalOwn())
                holder.playerHome.setText("" + getMatchDecorator().formatPlayerInitialsLast(note.getPlayer(), "") + " (ET)");
        }
        // Spieler Guest
        if (holder.playerGuest != null) {
            // Mirror of the home column: a guest player's normal note, or a home player's own goal
            // with "(ET)".
            holder.playerGuest.setText("");
            if (note.isTeamGuest() && !note.isGoalOwn())
                holder.playerGuest.setText("" + getMatchDecorator().formatPlayerInitialsLast(note.getPlayer(), ""));
            else if (note.isTeamHome() && note.isGoalOwn())
                holder.playerGuest.setText("" + getMatchDecorator().formatPlayerInitialsLast(note.getPlayer(), "") + " (ET)");
        }
        // Zeit
        if (holder.minute != null) {
            // Minute 45 is shown as "45.".
            holder.minute.setText(note.getMinute() + ".");
        }
        // Icon
        if (holder.icon != null) {
            // The first matching type wins, checked in this order: goal, yellow, yellow-red, red.
            // Other notes keep whatever icon the layout defines.
            if (note.isGoal()) holder.icon.setImageResource(this.config.getIconGoal());
            else if (note.isCardYellow()) holder.icon.setImageResource(this.config.getIconCardYellow());
            else if (note.isCardYellowRed()) holder.icon.setImageResource(this.config.getIconCardYR());
            else if (note.isCardRed()) holder.icon.setImageResource(this.config.getIconCardRed());
        }

        //add view to matchnote container
        viewList.addView(layoutEvent);
    }

    /**
     * Interface class holding view resources being used by the SummaryFragment.
     */
    public static interface ISummaryResources extends BaseMatchFragment.IMatchResources {
        int getViewScorer();

        int getViewMatchEventItemLayout();

        int getViewMatchEventList();

        int getViewMatchEventItemMinute();

        int getViewMatchEventItemPlayerHome();

        int getViewMatchEventItemPlayerGuest();

        int getViewMatchEventItemIcon();

        int getViewMatchEventItemScore();

        /**
         * Source of the icon ids for goals and cards that are used in each row.
         */
        MatchNoteConfig getMatchNoteConfig();
    }


    public abstract ISummaryResources getDetailResources();

    // ------------------------------------------------------
    // View Holder Klasse
    // ------------------------------------------------------
    static class ViewHolder {
        /**
         * Filled per row by buildMatchNote; referee is not set here.
         */
        TextView playerHome, playerGuest, minute, score;
        TextView referee;
        ImageView icon;
    }
}
