/*
 * Lays out a match as a flat list of rows and fills row views from the match data. setMatch runs
 * init, which first gathers ticker notes, goal notes and a uid-to-profile map. It then assigns
 * list positions section by section, each section taking a headline slot before its item; the info
 * slot has no headline, and the ticker takes one slot per note. Callers read getMatchListSize,
 * classify a row with getMatchListItemViewType and the isItem methods, then call the matching show
 * method. Config decides ticker placement, whether the report appears, the date pattern and the
 * icons.
 */
package de.renlerel.t3sports.util;

import android.app.Activity;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchNote;
import de.renlerel.t3sports.model.MatchReport;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.model.Referees;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MatchReportBuilder {

	/**
	 * View-type codes returned by getMatchListItemViewType, one per kind of row.
	 */
	private static final int LISTTYPE_MATCHNOTE = 1;
	private static final int LISTTYPE_OPPTEXT = 0;
	private static final int LISTTYPE_REPORT = 2;
	private static final int LISTTYPE_HEADLINE = 3;
	private static final int LISTTYPE_COMMERCIAL = 4;
	private static final int LISTTYPE_MATCHINFO = 5;

	Match match;

	/**
	 * Set to null by init when it is empty, so no ticker rows are laid out.
	 */
	private List<MatchNote> tickerNotes;
	/**
	 * Holds only the notes with isGoal, in match order; showScorer reads them.
	 */
	private List<MatchNote> scorerNotes;
	/**
	 * Maps player uid to profile across both line-ups and both benches; note player uids are
	 * resolved through it.
	 */
	private Map<Integer, Profile> players;
	/**
	 * Total row count computed by init; stays 0 until a non-null match has been laid out.
	 */
	private int matchItemSize;
	
	/**
	 * Row index of each section's single item, or -1 when the section is left out; each headline
	 * sits one slot before its item. Notes span positionNotesStart to positionNotesEnd inclusive.
	 */
	int positionLineUp = -1;
	int positionCoach = -1;
	int positionSubst = -1;
	int positionScorer = -1;
	int positionReport = -1;
	int positionInfo = -1;
	int positionNotesStart = -1;
	int positionNotesEnd = -1;

	Activity activity;

	private Config config;

	/**
	 * Notes, players and size start empty, so a null match leaves the builder with no rows.
	 */
	public MatchReportBuilder(Activity activity, Match match, Config config) {
		super();
		tickerNotes = null;
		scorerNotes = null;
		matchItemSize = 0;
		players = null;
		this.activity = activity;
		this.config = config;
		setMatch(match);
	}

	/**
	 * Uses a default Config: ticker last, report shown, no date pattern and all icon ids 0.
	 */
	public MatchReportBuilder(Activity activity, Match match) {
		this(activity, match, new Config());
	}

	/**
	 * Recomputes every derived list and position; call it whenever the match changes, before
	 * asking for sizes or rows.
	 */
	public void setMatch(Match match) {
		this.match = match;
		init();
	}

	public int getMatchListItemViewType(int position) {
		// Checks run in this order, so report wins over note, headline and info. Line-up,
		// substitution, coach and scorer items fall through to LISTTYPE_OPPTEXT, and callers tell
		// them apart with isItemLineup, isItemSubstitutions, isItemCoach and isItemScorer.
		return isItemMatchReport(position) ? LISTTYPE_REPORT : isItemMatchNote(position) ? LISTTYPE_MATCHNOTE : isItemHeadline(position) ? LISTTYPE_HEADLINE : isItemMatchInfo(position) ? LISTTYPE_MATCHINFO : LISTTYPE_OPPTEXT;
	}

	public int getItemMatchNoteStart() {
		return positionNotesStart;
	}
	
	public boolean isItemMatchNote(int position) {
		// With no ticker both bounds are -1, which matches only -1 and never a real row.
		return position >= positionNotesStart && position <= positionNotesEnd;
	}

	public boolean isItemMatchReport(int position) {
		return positionReport == position;
	}

	public boolean isItemMatchInfo(int position) {
		return positionInfo == position;
	}

	public boolean isItemHeadline(int position) {
		// A headline is the slot just before each section item or before the first note; a missing
		// section's -1 gives -2 and matches nothing. The info slot has no headline.
		return((positionNotesStart-1 == position) ||
			   (positionReport-1 == position) ||
			   (positionLineUp-1 == position) ||
			   (positionSubst-1 == position) ||
			   (positionScorer-1 == position) ||
			   (positionCoach-1 == position));
	}

	public boolean isItemLineup(int position) {
		return positionLineUp == position;
	}

	public boolean isItemCoach(int position) {
		return positionCoach == position;
	}

	public boolean isItemSubstitutions(int position) {
		return positionSubst == position;
	}

	public boolean isItemScorer(int position) {
		return positionScorer == position;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Size: " + matchItemSize + "\n");
		sb.append("Info: " + positionInfo + "\n");
		sb.append("LineUp: " + positionLineUp + "\n");
		sb.append("Subst: " + positionSubst + "\n");
		sb.append("Report: " + positionReport + "\n");
		sb.append("Coach: " + positionCoach + "\n");
		sb.append("Scorer: " + positionScorer + "\n");
		sb.append("Notes: " + positionNotesStart + "-" + positionNotesEnd + "\n");
		return sb.toString();
	}

	// Each section occupies a headline slot followed by its item(s)
	private void init() {
		// Returns before any position is written, so earlier values, or the initial -1s and size
		// 0, remain.
		if (match == null) {
			return;
		}

		// Init match data
		initMatchData();

		int pos = 0;
		// Info sits at slot 0 without a headline. Example with every section present and 3 ticker
		// notes: line-up 2, substitutions 4, coach 6, scorer 8, report 10, notes 12 to 14, size
		// 15, headlines at 1, 3, 5, 7, 9 and 11.
		if(!config.showTickerFirst()) {
			positionInfo = 0;
			pos++;
		}
		
		if (config.showTickerFirst()) {
			// Init Ticker
			if(!tickerNotes.isEmpty()) {
				// Ticker first: headline at 0 and notes from 1; with 3 notes they fill 1 to 3 and
				// pos ends at 4.
				positionNotesStart = ++pos;
				pos += tickerNotes.size();
				positionNotesEnd = pos - 1;
			} else {
				// Ausnahme - es macht keinen Sinn, wenn ich ne leere Feldliste anzeigen lasse  ;)
				tickerNotes = null;
				positionNotesStart = -1;
				positionNotesEnd = -1;
			}
			
			// Info takes the slot right after the last note (4 in that example) with no headline;
			// with an empty ticker it lands on slot 0.
			positionInfo = pos++;
		}

		// Init LineUp
		if (hasLineUp()) {
			// The pre-increment leaves one slot for the headline, then pos steps past the item, so
			// each section uses two slots.
			positionLineUp = ++pos;
			pos++;
		} else {
			positionLineUp = -1;
		}

		// Init Subst
		if (hasSubst()) {
			positionSubst = ++pos;
			pos++;
		} else {
			positionSubst = -1;
		}

		// Init Coach
		if ((match.getCoachGuest() != null && match.getCoachGuest().getUid() > 0) || (match.getCoachHome() != null && match.getCoachHome().getUid() > 0)) {
			positionCoach = ++pos;
			pos++;
		} else {
			positionCoach = -1;
		}

		// Init Scorer
		if (!scorerNotes.isEmpty()) {
			positionScorer = ++pos;
			pos++;
		} else {
			positionScorer = -1;
		}

		// Init MatchReport
		if (this.config.showMatchReport() && match.getMatchReport() != null) {
			MatchReport report = match.getMatchReport();
			if (report.getReport() != null && report.getReport().length() > 0) {
				// Report item
				positionReport = ++pos;
				pos++;
			} else {
				positionReport = -1;
			}
		} else {
			positionReport = -1;
		}

		// Init Ticker
		if (!config.showTickerFirst()) {
			// Init Ticker
			if(!tickerNotes.isEmpty()) {
				positionNotesStart = ++pos;
				pos += tickerNotes.size();
				positionNotesEnd = pos - 1;
			} else {
				// Ausnahme - es macht keinen Sinn, wenn ich ne leere Feldliste anzeigen lasse  ;)
				tickerNotes = null;
				positionNotesStart = -1;
				positionNotesEnd = -1;
			}
		}
		
		// Save
		matchItemSize = pos;

		Log.i("ReportBuilder", toString());
	}

	/**
	 * Must run before init assigns positions, since that reads tickerNotes and scorerNotes.
	 * getMatchNotes() is iterated without a null check, so the match has to supply a list, even an
	 * empty one.
	 */
	private void initMatchData() {
		// Create List of visible MatchNotes (Ticker)
		tickerNotes = findTickerNotes(match.getMatchNotes());
		// Reversing the source order makes the last note in getMatchNotes() the first ticker row.
		if(config.showTickerFirst()) {
			Collections.reverse(tickerNotes);
		}
		
		// Find Torschuetze
		scorerNotes = new ArrayList<MatchNote>();
		for (MatchNote note : match.getMatchNotes()) {
			if (note.isGoal()) {
				scorerNotes.add(note);
			}
		}

		// Build List of Players
		players = new HashMap<Integer, Profile>();
		// A uid present in several lists keeps the profile of the list read last, guest
		// substitutes being last.
		if (match.getPlayersHome() != null) {
			for (Profile p : match.getPlayersHome()) {
				players.put(p.getUid(), p);
			}
		}
		if (match.getPlayersGuest() != null) {
			for (Profile p : match.getPlayersGuest()) {
				players.put(p.getUid(), p);
			}
		}

		if (match.getSubstitutesHome() != null) {
			for (Profile p : match.getSubstitutesHome()) {
				players.put(p.getUid(), p);
			}
		}
		if (match.getSubstitutesGuest() != null) {
			for (Profile p : match.getSubstitutesGuest()) {
				players.put(p.getUid(), p);
			}
		}
	}

	/**
	 * Keeps source order; notes with type 200 or higher, or a negative minute, stay out of the
	 * ticker.
	 */
	private List<MatchNote> findTickerNotes(List<MatchNote> list) {
		List<MatchNote> tickerList = new ArrayList<MatchNote>(list.size());
		for (MatchNote note : list) {
			if (note.getType() < 200 && note.getMinute() >= 0)
				tickerList.add(note);
		}
		return tickerList;
	}

	public int getMatchListSize() {
		return matchItemSize;
	}

	private boolean hasLineUp() {
		// True when either side has line-up profiles or non-empty stat text, the two sources
		// showLineUp chooses between.
		return (match.getPlayersHome() != null && !match.getPlayersHome().isEmpty()) || (match.getPlayersGuest() != null && !match.getPlayersGuest().isEmpty()) || (match.getStatPlayerHome() != null && match.getStatPlayerHome().length() > 0) || (match.getStatPlayerGuest() != null && match.getStatPlayerGuest().length() > 0);
	}

	private boolean hasSubst() {
		return (match.getSubstitutesHome() != null && !match.getSubstitutesHome().isEmpty()) || (match.getSubstitutesGuest() != null && !match.getSubstitutesGuest().isEmpty()) || (match.getStatSubstitutesHome() != null && match.getStatSubstitutesHome().length() > 0) || (match.getStatSubstitutesGuest() != null && match.getStatSubstitutesGuest().length() > 0);
	}

	/**
	 * position is unused. The referee needs a positive uid, otherwise "-" is shown, as for a
	 * visitor count of 0 or less.
	 */
	public void showMatchInfo(ViewHolderMatch vh, int position) {
		Referees refs = match.getReferees();
		String sReferee = null;
		if(refs != null && refs.getReferee() != null && refs.getReferee().getUid() > 0) {
			sReferee = Profiles.formatProfile(refs != null ? refs.getReferee() : null, Profiles.FIRST_LAST, "-");
		}
		else sReferee = "-";
		
		vh.tvReferee.setText(sReferee);
		// The pattern from Config is applied to the match time in milliseconds.
		vh.tvDate.setText(DateFormat.format(config.getDateFormat(), match.getTime().toMillis(true)));
		vh.tvVisitors.setText(match.getVisitors() > 0 ? Integer.toString(match.getVisitors()) : "-");
		vh.tvStadium.setText(match.getStadium());
	}

	public void showMatchNote(ViewHolderMatch vh, int position) {
		// Ticker rows map to tickerNotes by offset: with notes starting at slot 12, slot 13 shows
		// tickerNotes.get(1). Only valid where isItemMatchNote is true, since tickerNotes is null
		// without a ticker.
		MatchNote note = tickerNotes.get(position - getItemMatchNoteStart());
		// Goals, own goals and assists share one format: a prefix for own goals and assists, the
		// name or "??" for an unknown uid, then the comment on a new line. Only assists get the
		// message icon.
		if (note.isGoal() || note.isGoalOwn() || note.isGoalAssist()) {
			String message = (note.isGoal() ? "" : (note.isGoalOwn() ? "Eigentor durch " : "Torvorlage von "));
			String player = note.getPlayer() > 0 && players.containsKey(note.getPlayer()) ? Profiles.formatProfile(players.get(note.getPlayer()), Profiles.FIRST_LAST, "unbekannt") : "??";
			message += (player + " \n" + note.getComment());
			vh.mnTfMessage.setText(message);
			vh.ivIcon.setImageResource(note.isGoalAssist() ? config.getIconMessage() : config.getIconGoal());
		} else if (note.isPenaltyForgiven()) {
			String message = "Elfmeter verschossen von ";
			// A missed penalty shows "unbekannt" rather than "??" for an unknown player.
			String player = note.getPlayer() > 0 && players.containsKey(note.getPlayer()) ? Profiles.formatProfile(players.get(note.getPlayer()), Profiles.FIRST_LAST, "unbekannt") : "unbekannt";
			message += (player + " \n" + note.getComment());
			vh.mnTfMessage.setText(message);
			vh.ivIcon.setImageResource(config.getIconMessage());
		} else if (note.isCard()) {
			String message = (note.getPlayer() > 0 && players.containsKey(note.getPlayer()) ? Profiles.formatProfile(players.get(note.getPlayer()), Profiles.FIRST_LAST, "unbekannt") : "??");
			message += (" \n" + note.getComment());
			vh.mnTfMessage.setText(message);
			// Icon choice: yellow, then yellow-red, otherwise red.
			vh.ivIcon.setImageResource(note.isCardYellow() ? config.getIconCardYellow() : (note.isCardYellowRed() ? config.getIconCardYR() : config.getIconCardRed()));
		} else if (note.isChange()) {
			String player = note.getPlayer() > 0 && players.containsKey(note.getPlayer()) ? Profiles.formatProfile(players.get(note.getPlayer()), Profiles.FIRST_LAST, "unbekannt") : "unbekannt";
			String player2 = note.getPlayer2() > 0 && players.containsKey(note.getPlayer2()) ? Profiles.formatProfile(players.get(note.getPlayer2()), Profiles.FIRST_LAST, "unbekannt") : "unbekannt";
			// player2 is the one coming on, player the one going off.
			String message = player2 + " kommt für " + player;
			vh.mnTfMessage.setText(message);
			vh.ivIcon.setImageResource(config.getIconChange());
		} else {
			vh.mnTfMessage.setText(note.getComment());
			vh.ivIcon.setImageResource(config.getIconMessage());
		}

		vh.mnTvStanding.setText("Spielstand: " + note.getGoals_home() + " : " + note.getGoals_guest());
		String min = "";
		// Single-digit minutes get a leading space: minute 7 shows " 7", while minute 45 with
		// extra time 2 shows "45" and "+2" on a second line.
		if (note.getMinute() < 10) {
			min += " ";
		}
		vh.mnTfMinute.setText(min + String.valueOf(note.getMinute()) + (note.getExtra_time() > 0 ? "\n+" + String.valueOf(note.getExtra_time()) : ""));
	}

	public void showCoach(TextView tfCoach, Match.TeamType team, Profiles.NameFormat nameFrmt, String defString) {
		// Any team other than Match.HOME is treated as guest.
		Profile coach = (team == Match.HOME ? match.getCoachHome() : match.getCoachGuest());
		String s = coach != null ? Profiles.formatProfile(coach, nameFrmt, defString) : defString;
		tfCoach.setText(s);
	}

	/**
	 * Lists one line per goal of the given team, as "home:guest name", with " (ET)" added for own
	 * goals. Shows defString when there are none.
	 */
	public void showScorer(TextView tfScorer, Match.TeamType team, Profiles.NameFormat nameFrmt, String defString) {
		StringBuffer scorer = new StringBuffer();

		Profile p;
		for (MatchNote note : scorerNotes) {
			// playerUid stays 0 for goals of the other team, so those are skipped.
			int playerUid = 0;
			if (team == Match.HOME && note.isTeamHome()) {
				playerUid = note.getPlayer();
			} else if (team == Match.GUEST && note.isTeamGuest()) {
				playerUid = note.getPlayer();
			}

			if (playerUid > 0) {
				// The score before the name is the running score stored on the note, for example
				// "2:1 ".
				p = players.get(playerUid);
				scorer.append(note.getGoals_home() + ":" + note.getGoals_guest() + " ");
				Profiles.profile2String(scorer, p, nameFrmt);
				if (note.isGoalOwn()) {
					scorer.append(" (ET)");
				}
				scorer.append("\n");
			}
		}

		String s = scorer.toString();
		tfScorer.setText(s.length() == 0 ? defString : s);
	}

	/**
	 * Uses the player profiles when present and otherwise falls back to the plain stat text. Shows
	 * defString if both are missing.
	 */
	public void showLineUp(TextView tfLine, Match.TeamType team, Profiles.NameFormat nameFrmt, String defString) {
		String s = "";

		List<Profile> lineUp = null;
		if (team == Match.HOME) {
			lineUp = match.getPlayersHome();
		} else {
			lineUp = match.getPlayersGuest();
		}

		// Profiles take precedence; the same side's team system drives buildLineUp.
		if (lineUp != null && !lineUp.isEmpty()) {
			List<Profile> subst = team == Match.HOME ? match.getSubstitutesHome() : match.getSubstitutesGuest();
			int[] system = team == Match.HOME ? match.getSystemHome() : match.getSystemGuest();
			s = buildLineUp(lineUp, subst, system, nameFrmt);
		} else {
			s = team == Match.HOME ? match.getStatPlayerHome() : match.getStatPlayerGuest();
			s = s != null && s.length() > 0 ? s : defString;
		}

		tfLine.setText(s);
	}

	public Config getConfig() {
		return config;
	}

	/**
	 * Splits the line-up into rows by system, keeps line-up order, joins players with ", " and
	 * rows with " - "; subst is not read. system needs at least one entry, since system[0] is read
	 * first. Example: system {1,4,4,2} and 11 players give rows of 1, 4, 4 and 2, and further
	 * players form extra rows of up to 100.
	 */
	private String buildLineUp(List<Profile> lineUp, List<Profile> subst, int[] system, Profiles.NameFormat nameFrmt) {
		// Group the players by the rows given in the team system
		List<List<Profile>> positions = new ArrayList<List<Profile>>();
		int nowPos = 0;
		int threshold = system[0];
		for (Profile profile : lineUp) {
			// A row list is created only when nowPos first moves past the existing rows.
			List<Profile> pos = positions.size() > nowPos ? positions.get(nowPos) : null;
			if (pos == null) {
				pos = new ArrayList<Profile>();
				positions.add(pos);
			}

			pos.add(profile);
			// Once a row reaches its count, the next row's count becomes the threshold.
			if (pos.size() >= threshold) {
				threshold = (system.length > ++nowPos ? system[nowPos] : 100);
			}
		}

		StringBuffer sb = new StringBuffer();
		Iterator<List<Profile>> iterPos = positions.iterator();
		while (iterPos.hasNext()) {
			List<Profile> plist = iterPos.next();
			Iterator<Profile> iterP = plist.iterator();
			while (iterP.hasNext()) {
				Profile p = iterP.next();
				Profiles.profile2String(sb, p, nameFrmt);
				if (iterP.hasNext()) {
					sb.append(", ");
				}
			}

			if (iterPos.hasNext()) {
				sb.append(" - ");
			}
		}

		return sb.toString();
	}

	/**
	 * Holds one row's views; showMatchInfo fills the tv fields and showMatchNote the mn fields and
	 * ivIcon.
	 */
	public static class ViewHolderMatch {
		public TextView tfHeadline;
		public TextView tfHome;
		public TextView tfGuest;
		public TextView mnTvStanding;
		public TextView mnTfMessage;
		public ImageView ivIcon;
		public TextView mnTfMinute;
		public TextView matchReport;

		// Match-Info
		public TextView tvReferee;
		public TextView tvDate;
		public TextView tvVisitors;
		public TextView tvStadium;
	}

	/**
	 * Hält die Daten, die den Umfang und die Darstellung der Gesamtliste bestimmen
	 */
	public static class Config {
		boolean report = true; // ob ein <br>Spielbericht</br> in der Liste angezeigt werden soll
		boolean tickerFirst = false; // ob die Ticker ganz oben angezeigt werden sollen
		/**
		 * Starts null; setDateFormat supplies the pattern that showMatchInfo passes to
		 * DateFormat.format.
		 */
		String dateFormat;

		/**
		 * Drawable resource ids handed to ImageView.setImageResource in showMatchNote; all start
		 * at 0 until set.
		 */
		int iconMsg = 0;
		int iconGoal = 0;
		int iconChange = 0;
		int iconCardYellow = 0;
		int iconCardYR = 0;
		int iconCardRed = 0;

		public boolean showMatchReport() {
			return report;
		}

		public boolean showTickerFirst() {
			return tickerFirst;
		}

		public int getIconMessage() {
			return iconMsg;
		}

		public int getIconGoal() {
			return iconGoal;
		}

		public int getIconCardYellow() {
			return iconCardYellow;
		}

		public int getIconCardYR() {
			return iconCardYR;
		}

		public int getIconCardRed() {
			return iconCardRed;
		}

		public void setReport(boolean report) {
			this.report = report;
		}

		public void setTickerFirst(boolean tickerFirst) {
			this.tickerFirst = tickerFirst;
		}

		public void setIconMsg(int iconMsg) {
			this.iconMsg = iconMsg;
		}

		public void setIconGoal(int iconGoal) {
			this.iconGoal = iconGoal;
		}

		public void setIconCardYellow(int iconCardYellow) {
			this.iconCardYellow = iconCardYellow;
		}

		public void setIconCardYR(int iconCardYR) {
			this.iconCardYR = iconCardYR;
		}

		public void setIconCardRed(int iconCardRed) {
			this.iconCardRed = iconCardRed;
		}

		public int getIconChange() {
			return iconChange;
		}

		public void setIconChange(int iconChange) {
			this.iconChange = iconChange;
		}

		public String getDateFormat() {
			return this.dateFormat;
		}

		public void setDateFormat(String format) {
			this.dateFormat = format;
		}

	}
}
