/*
 * Abstract match fragment that draws the basic match views and then the lineups, substitutes,
 * coaches and a list of substitutions. showDetails in the base class reaches updateDetailsView,
 * and subclasses supply the layout and string ids through getDetailResources. buildChanges clears
 * the container and inflates one row per change note from the decorator. buildMatchNote fills each
 * row and appends it to the container.
 */
package de.bellelor.t3sportsbase.match.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchNote;
import de.renlerel.t3sports.util.Profiles;

import java.util.List;

public abstract class LineupFragment extends BaseMatchFragment {
	public static String TAG = "LineupFragment";
	/**
	 * Taken from the resources on the first buildChanges call and reused after that.
	 */
	MatchNoteConfig config = null;

	@Override
	protected void updateDetailsView(Match match) {
		// Called on every update, so subclasses may return a new object each time.
		ILineupResources details = getDetailResources();
		updateBasicViews(details);

		TextView lineuphomeView = (TextView) rootView.findViewById(details.getViewLineupHome());
		if (lineuphomeView != null) {
			// Lineups are drawn by the decorator with last names only and "-" as the text for no
			// players.
			getMatchDecorator().showLineUp(lineuphomeView, Match.HOME, Profiles.LAST_ONLY, "-");
		}

		TextView lineupguestView = (TextView) rootView.findViewById(details.getViewLineupGuest());
		if (lineupguestView != null) {
			getMatchDecorator().showLineUp(lineupguestView, Match.GUEST, Profiles.LAST_ONLY, "-");
		}

		TextView substhomeView = (TextView) rootView.findViewById(details.getViewSubstHome());
		if (substhomeView != null) {
			// Substitutes are formatted directly from the match, together with the match's own
			// substitute stats.
			substhomeView.setText(Profiles.formatProfiles(match.getSubstitutesHome(), Profiles.LAST_ONLY, match.getStatSubstitutesHome(), "-"));
		}

		TextView substguestView = (TextView) rootView.findViewById(details.getViewSubstGuest());
		if (substguestView != null) {
			substguestView.setText(Profiles.formatProfiles(match.getSubstitutesGuest(), Profiles.LAST_ONLY, match.getStatSubstitutesGuest(), "-"));
		}

		TextView coachhomeView = (TextView) rootView.findViewById(details.getViewCoachHome());
		if (coachhomeView != null) {
			getMatchDecorator().showCoach(coachhomeView, Match.HOME, Profiles.FIRST_LAST, "-");
		}

		TextView coachguestView = (TextView) rootView.findViewById(details.getViewCoachGuest());
		if (coachguestView != null) {
			getMatchDecorator().showCoach(coachguestView, Match.GUEST, Profiles.FIRST_LAST, "-");
		}

		// Runs after updateBasicViews, so the changes list uses the same decorator as the views
		// above it.
		this.buildChanges(match, details);
	}

	private void buildChanges(Match match, ILineupResources resources) {
		ViewGroup changesListView = (ViewGroup) rootView.findViewById(resources.getViewMatchChangesList());
		// Cleared first, so a repeated refresh replaces the rows instead of adding copies.
		changesListView.removeAllViews();

		List<MatchNote> changesNotes = getMatchDecorator().getChangesNotes();
		LayoutInflater inflater = LayoutInflater.from(getActivity());

		if (config == null) {
			config = resources.getMatchNoteConfig();
		}

		for (MatchNote matchNote : changesNotes) {
			// Inflated without a parent; buildMatchNote attaches it to the container.
			View entryView = inflater.inflate(resources.getViewMatchChangeItemLayout(), null);
			buildMatchNote(resources, changesListView, matchNote, entryView, config);
		}
	}

	/**
	 * A note fills only its own team's columns and blanks the other team's. player2 is shown as
	 * the player coming in and player as the player going out, with "??" when a name cannot be
	 * formatted. An override must still add entryView to the container.
	 */
	protected void buildMatchNote(ILineupResources resources, ViewGroup changesListView, MatchNote matchNote, View entryView, MatchNoteConfig config) {
		TextView playerHomeInView = (TextView) entryView.findViewById(resources.getViewMatchChangeItemPlayerHomeIn());
		if (playerHomeInView != null) {
			if (matchNote.isTeamHome()) {
				playerHomeInView.setText("" + getMatchDecorator().formatPlayerInitialsLast(matchNote.getPlayer2(), "??"));
			} else {
				playerHomeInView.setText("");
			}
		}

		TextView playerHomeOutView = (TextView) entryView.findViewById(resources.getViewMatchChangeItemPlayerHomeOut());
		if (playerHomeOutView != null) {
			if (matchNote.isTeamHome()) {
				playerHomeOutView.setText("" + getMatchDecorator().formatPlayerInitialsLast(matchNote.getPlayer(), "??"));
			} else {
				playerHomeOutView.setText("");
			}
		}

		TextView playerGuestInView = (TextView) entryView.findViewById(resources.getViewMatchChangeItemPlayerGuestIn());
		if (playerGuestInView != null) {
			if (matchNote.isTeamGuest()) {
				playerGuestInView.setText("" + getMatchDecorator().formatPlayerInitialsLast(matchNote.getPlayer2(), "??"));
			} else {
				playerGuestInView.setText("");
			}
		}

		TextView playerGuestOutView = (TextView) entryView.findViewById(resources.getViewMatchChangeItemPlayerGuestOut());
		if (playerGuestOutView != null) {
			if (matchNote.isTeamGuest()) {
				playerGuestOutView.setText("" + getMatchDecorator().formatPlayerInitialsLast(matchNote.getPlayer(), "??"));
			} else {
				playerGuestOutView.setText("");
			}
		}

		TextView minuteView = (TextView) entryView.findViewById(resources.getViewMatchChangeItemMinute());
		if (minuteView != null) {
			// For example, minute 67 is shown as "67.".
			minuteView.setText("" + matchNote.getMinute() + ".");
		}

		// Without this step the row would never appear in the list.
		changesListView.addView(entryView);
	}

	public abstract ILineupResources getDetailResources();

	/**
	 * Adds the ids for lineups, substitutes, coaches and the substitution rows to the basic match
	 * ids.
	 */
	public interface ILineupResources extends BaseMatchFragment.IMatchResources {
		int getViewMatchChangeItemLayout();

		MatchNoteConfig getMatchNoteConfig();

		int getViewMatchChangeItemMinute();

		int getViewMatchChangeItemIcon();

		int getViewMatchChangeItemPlayerHomeIn();

		int getViewMatchChangeItemPlayerHomeOut();

		int getViewCoachGuest();

		int getViewCoachHome();

		int getViewSubstGuest();

		int getViewSubstHome();

		int getViewMatchChangesList();

		int getViewMatchChangeItemPlayerGuestIn();

		int getViewMatchChangeItemPlayerGuestOut();

		int getViewLineupGuest();

		int getViewLineupHome();
	}
}
