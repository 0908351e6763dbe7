/*
 * Holds one match as an ORMLite entity, combining persisted columns with in-memory data that
 * callers attach after loading. Teams, competition and coaches are foreign rows that ORMLite loads
 * automatically when a match is read. Line-ups, referees, notes, report and pictures have no
 * column here, so they stay unset until another part of the program fills them. The fullyLoaded
 * flag marks whether that filling has been done. Helper methods turn the stored date into an
 * Android Time, turn the stored system strings into int arrays, and build a debug text.
 */
package de.renlerel.t3sports.model;

import android.text.format.Time;

import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.model.PictureDAM;
import de.renlerel.util.Numbers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Match {

	public static final String FIELD_ID = "uid";
	public static final String FIELD_MATCHLISTALIAS = "matchlistAlias";
	public static final String FIELD_DATE = "date";
	/**
	 * The constructor is private, so HOME and GUEST are the only TeamType instances and can be
	 * compared by identity.
	 */
	public static final TeamType HOME = new TeamType();
	public static final TeamType GUEST = new TeamType();
	public static class TeamType {
		private TeamType() { }
	}
	/**
	 * These are the match states as ints, for comparison with the value held in status.
	 */
	public static final int STATE_INVALID = -1;
	public static final int STATE_SCHEDULED = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_FINISHED = 2;

	/**
	 * The caller sets this id (it is not generated), so saving two matches with the same uid
	 * targets the same row.
	 */
	@DatabaseField(id = true, columnName = FIELD_ID)
	int uid;
	
	long home;
	long guest;
	
	/**
	 * Only the team id is written to this column. foreignAutoRefresh fetches the full Team when a
	 * Match is read, and canBeNull=false means a match must have both teams before it is created.
	 */
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	Team teamHome;
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	Team teamGuest;
	
    @DatabaseField
	String round_name;
    @DatabaseField
	int round;

    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    Competition competition;

    /**
     * This is not persisted, so every instance read from the database starts as false until
     * setFullyLoaded(true) is called.
     */
    private boolean fullyLoaded = false;
    
	@DatabaseField(columnName = FIELD_DATE)
	Date date;

	@DatabaseField
	String stadium;
    @DatabaseField
	int link_report;
    @DatabaseField
	int link_ticker;
	/**
	 * The report text and its author live only in memory. game_report_author has a getter but no
	 * setter here.
	 */
	String game_report;
	String game_report_author;
    @DatabaseField
    int visitors;
    @DatabaseField
    int status;
    /**
     * Each side has four separate goal counters, and each is stored and set on its own. Nothing in
     * this class computes one counter from another.
     */
    @DatabaseField
    int goals_home;
    @DatabaseField
    int goals_home_1;
    @DatabaseField
    int goals_home_et;
    @DatabaseField
    int goals_home_ap;
    @DatabaseField
    int goals_guest;
    @DatabaseField
    int goals_guest_1;
    @DatabaseField
    int goals_guest_et;
    @DatabaseField
    int goals_guest_ap;
    
    /**
     * This column is nullable, so a match can be saved without a home coach, and the Profile is
     * loaded automatically when the row is read.
     */
    @DatabaseField(canBeNull = true,foreign=true, foreignAutoRefresh = true)
    Profile coachHome;
    /**
     * This field is not persisted and has no setter. It reads 0 unless code in this package sets
     * the field directly.
     */
    int coach_home;
    
    @DatabaseField(canBeNull = true,foreign=true, foreignAutoRefresh = true)
    Profile coachGuest;
    int coach_guest;

	@DatabaseField(columnName = FIELD_MATCHLISTALIAS)
    String matchlistAlias;
    
    /**
     * Referees and all four player lists are null until assigned through their setters.
     */
    Referees referees;
    
    List<Profile> playersHome;
    List<Profile> substitutesHome;
    List<Profile> playersGuest;
    List<Profile> substitutesGuest;
    
    List<PictureDAM> pictures;

	@DatabaseField
    String scorer_home_stat;
	@DatabaseField
    String scorer_guest_stat;

	@DatabaseField
    String players_home_stat;
	@DatabaseField
    String players_guest_stat;
	
	@DatabaseField
    String substitutes_home_stat;
	@DatabaseField
    String substitutes_guest_stat;
	
	/**
	 * The report is attached after loading and is never read from a Match column.
	 */
	MatchReport matchReport = null;
	List<MatchNote> matchNotes;
	/**
	 * The formation strings are stored raw and parsed only on demand by getSystem.
	 */
	@DatabaseField
	String system_guest;
	@DatabaseField
	String system_home;
	String addinfo;

    /**
     * This is persisted, but there is no setter here, so its value comes only from the database
     * row.
     */
    @DatabaseField
	private int tstamp;

	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}

	
	
	public long getHome() {
		return home;
	}
	public void setHome(long home) {
		this.home = home;
	}
	public long getGuest() {
		return guest;
	}
	public void setGuest(long guest) {
		this.guest = guest;
	}
	public Team getTeamHome() {
		return teamHome;
	}
	public void setTeamHome(Team teamHome) {
		this.teamHome = teamHome;
	}
	public Team getTeamGuest() {
		return teamGuest;
	}
	public void setTeamGuest(Team teamGuest) {
		this.teamGuest = teamGuest;
	}
	public String getStadium() {
		return stadium;
	}
	public void setStadium(String stadium) {
		this.stadium = stadium;
	}
	public int getLink_ticker() {
		return link_ticker;
	}
	public void setLink_ticker(int link_ticker) {
		this.link_ticker = link_ticker;
	}
	public int getRound() {
		return round;
	}
	public void setRound(int round) {
		this.round = round;
	}
	public String getRound_name() {
		return round_name;
	}
	public void setRound_name(String round_name) {
		this.round_name = round_name;
	}
	public Date getDate() {
		return date;
	}
	/**
	 * The stored millis are converted into wall-clock fields for the fixed zone "CET", not the
	 * device zone. A null date throws NullPointerException.
	 */
	public Time getTime() {
		Time time = new Time("CET");
		time.set(date.getTime());
		return time;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getGame_report() {
		return game_report;
	}
	public void setGame_report(String game_report) {
		this.game_report = game_report;
	}
	
	public int getVisitors() {
		return visitors;
	}
	public void setVisitors(int visitors) {
		this.visitors = visitors;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public int getGoals_home() {
		return goals_home;
	}
	public void setGoals_home(int goals_home) {
		this.goals_home = goals_home;
	}
	public int getGoals_guest() {
		return goals_guest;
	}
	public void setGoals_guest(int goals_guest) {
		this.goals_guest = goals_guest;
	}

	public Competition getCompetition() {
		return competition;
	}
	public void setCompetition(Competition competition) {
		this.competition = competition;
	}
	
	public List<Profile> getPlayersHome() {
		return playersHome;
	}
	public void setPlayersHome(List<Profile> playersHome) {
		this.playersHome = playersHome;
	}
	public List<Profile> getPlayersGuest() {
		return playersGuest;
	}
	public void setPlayersGuest(List<Profile> playersGuest) {
		this.playersGuest = playersGuest;
	}
	public List<Profile> getSubstitutesHome() {
		return substitutesHome;
	}
	public void setSubstitutesHome(List<Profile> substitutesHome) {
		this.substitutesHome = substitutesHome;
	}

	public List<Profile> getSubstitutesGuest() {
		return substitutesGuest;
	}
	public void setSubstitutesGuest(List<Profile> substitutesGuest) {
		this.substitutesGuest = substitutesGuest;
	}

	/**
	 * The list is created lazily and stored, so this never returns null and items added to the
	 * returned list stay on the match.
	 */
	public List<MatchNote> getMatchNotes() {
		
		if(matchNotes==null) {
			matchNotes = new ArrayList<MatchNote>();
		}
		
		return matchNotes;
	}
	public void setMatchNotes(List<MatchNote> matchNotes) {
		this.matchNotes = matchNotes;
	}
	public String getMatchlistAlias() {
		return matchlistAlias;
	}
	public void setMatchlistAlias(String matchlistAlias) {
		this.matchlistAlias = matchlistAlias;
	}
	public MatchReport getMatchReport() {
		return matchReport;
	}
	public void setMatchReport(MatchReport matchReport) {
		this.matchReport = matchReport;
	}

	/**
	 * There is no setter, so this returns null unless code in this package assigns pictures.
	 */
	public List<PictureDAM> getPictures() {
		return pictures;
	}
	public String getGame_report_author() {
		return game_report_author;
	}
	public Profile getCoachHome() {
		return coachHome;
	}
	public void setCoachHome(Profile coachHome) {
		this.coachHome = coachHome;
	}
	public Profile getCoachGuest() {
		return coachGuest;
	}
	public void setCoachGuest(Profile coachGuest) {
		this.coachGuest = coachGuest;
	}
	public Referees getReferees() {
		return referees;
	}
	public void setReferees(Referees referees) {
		this.referees = referees;
	}
	public int getCoach_home() {
		return coach_home;
	}
	public int getCoach_guest() {
		return coach_guest;
	}

	public String getStatScorerHome() {
		return scorer_home_stat;
	}
	public void setStatScorerHome(String scorer_home_stat) {
		this.scorer_home_stat = scorer_home_stat;
	}
	public String getStatScorerGuest() {
		return scorer_guest_stat;
	}
	public void setStatScorerGuest(String scorer_guest_stat) {
		this.scorer_guest_stat = scorer_guest_stat;
	}
	public String getStatPlayerHome() {
		return players_home_stat;
	}
	public void setStatPlayerHome(String players_home_stat) {
		this.players_home_stat = players_home_stat;
	}
	public String getStatPlayerGuest() {
		return players_guest_stat;
	}
	public void setStatPlayerGuest(String players_guest_stat) {
		this.players_guest_stat = players_guest_stat;
	}
	public String getStatSubstitutesHome() {
		return substitutes_home_stat;
	}
	public void setStatSubstitutesHome(String substitutes_home_stat) {
		this.substitutes_home_stat = substitutes_home_stat;
	}
	public String getStatSubstitutesGuest() {
		return substitutes_guest_stat;
	}
	public void setStatSubstitutesGuest(String substitutes_guest_stat) {
		this.substitutes_guest_stat = substitutes_guest_stat;
	}
	
	public int getLink_report() {
		return link_report;
	}
	public int[] getSystemHome() {
		return getSystem(system_home);
	}
	
	
	/**
	 * null, an empty string and "0" all give a one-element array holding 0. Any other string, for
	 * example "4-4-2", is handed to Numbers.intExplode with "-" as the separator.
	 */
	private int[] getSystem(String system) {
		
		if(system==null || system.length()<=0 || system.equals("0")) {
			return new int[1];
		} else {
			return Numbers.intExplode("-", system);
		}
	}
	public int[] getSystemGuest() {
		return getSystem(system_guest);
	}
	public String getAddinfo() {
		return addinfo;
	}
	public int getTstamp() {
		return tstamp;
	}
	/**
	 * Only the caller decides when this flag is true. No getter in this class checks it.
	 */
	public void setFullyLoaded(boolean fullyLoaded) {
		this.fullyLoaded = fullyLoaded;
	}
	public boolean isFullyLoaded() {
		return fullyLoaded;
	}
	public int getGoals_home_1() {
		return goals_home_1;
	}
	public void setGoals_home_1(int goals_home_1) {
		this.goals_home_1 = goals_home_1;
	}
	public int getGoals_guest_1() {
		return goals_guest_1;
	}
	public void setGoals_guest_1(int goals_guest_1) {
		this.goals_guest_1 = goals_guest_1;
	}
	public int getGoals_home_et() {
		return goals_home_et;
	}
	public void setGoals_home_et(int goals_home_et) {
		this.goals_home_et = goals_home_et;
	}
	public int getGoals_guest_et() {
		return goals_guest_et;
	}
	public void setGoals_guest_et(int goals_guest_et) {
		this.goals_guest_et = goals_guest_et;
	}
	public int getGoals_home_ap() {
		return goals_home_ap;
	}
	public void setGoals_home_ap(int goals_home_ap) {
		this.goals_home_ap = goals_home_ap;
	}
	public int getGoals_guest_ap() {
		return goals_guest_ap;
	}
	public void setGoals_guest_ap(int goals_guest_ap) {
		this.goals_guest_ap = goals_guest_ap;
	}

	/**
	 * Builds multi-line text starting with "UID: <uid>", then each team name with the in-memory
	 * home or guest value in brackets, then one "- last name (uid)" line per player. A missing
	 * team prints "-", but both player lists are iterated directly, so they must be set first or a
	 * NullPointerException follows.
	 */
	public String getDebugInfo() {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("UID: " + uid); 
		sb.append("\nHome: " + (getTeamHome()!=null?getTeamHome().getName():"-") + "(" + getHome() + ")"); 
		sb.append("\nGuest: " + (getTeamGuest()!=null?getTeamGuest().getName():"-") + "(" + getGuest() + ")"); 
		
		sb.append("\nPlayersHome: ");
		for(Profile profile : getPlayersHome()) {
			sb.append("\n- " + profile.getLast_name() + " (" + profile.getUid() + ")");
		}
		sb.append("\nPlayersGuest: ");
		for(Profile profile : getPlayersGuest()) {
			sb.append("\n- " + profile.getLast_name() + " (" + profile.getUid() + ")");
		}
		return sb.toString();
	}
}
