/*
 * Stores one timed event of a match, keyed by its own uid and linked to its match by the int in
 * the "match" column. The int type is read through fixed ranges and values to classify the event.
 * Player fields hold home and guest player ids separately, and the helpers pick whichever side is
 * filled.
 */
package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

public class MatchNote {

	public static final String FIELD_ID = "uid";
	public static final String FIELD_MINUTE = "minute";
	public static final String FIELD_MATCH = "match";
	public static final String FIELD_EXTRATIME = "extratime";
	
	@DatabaseField(id=true, columnName=FIELD_ID)
	int uid;
	@DatabaseField(columnName=FIELD_MINUTE)
	int minute;
	@DatabaseField(columnName=FIELD_EXTRATIME)
	int extra_time;
	
	@DatabaseField
	String comment;
	
	@DatabaseField
	int player_home;
	@DatabaseField
	int player_home_2;
	@DatabaseField
	
	int player_guest;
	@DatabaseField
	int player_guest_2;
	@DatabaseField
	int type; 
	@DatabaseField
	int goals_home;
	@DatabaseField
	int goals_guest;
	/**
	 * This column name equals FIELD_MATCH, so queries by FIELD_MATCH hit this field.
	 */
	@DatabaseField(columnName="match")
	int game;

	@DatabaseField
	private int tstamp;

	public int getUid() {
		return uid;
	}
	public String getComment() {
		return comment;
	}
	public int getMinute() {

		return minute;
	}
	/**
	 * Returns the home player when that id is positive, otherwise the guest id, which may itself
	 * be 0 if neither is set.
	 */
	public int getPlayer() {
		return player_home > 0 ? player_home : player_guest;
	}
	public int getPlayer2() {
		return player_home_2 > 0 ? player_home_2 : player_guest_2;
	}
	public int getPlayer_home() {
		return player_home;
	}
	public int getPlayer_guest() {
		return player_guest;
	}
	public int getType() {
		return type;
	}
	public int getExtra_time() {
		return extra_time;
	}
	public int getGoals_home() {
		return goals_home;
	}
	public int getGoals_guest() {
		return goals_guest;
	}
	public int getMatch() {
		return game;
	}
	public void setMatch(int game) {
		this.game = game;
	}
	/**
	 * The range is 10 to 30 inclusive, so type 30 counts as both a goal and isGoalOwn, while 31
	 * and 32 are outside it.
	 */
	public boolean isGoal() {
		return getType()>=10 && getType() <=30;
	}
	public boolean isGoalOwn() {
		return getType()==30;
	}
	public boolean isGoalAssist() {
		return getType()==31;
	}
	public boolean isPenaltyForgiven() {
		return getType()==32;
	}
	/**
	 * Only the types 70, 71 and 72 pass. The upper bound is exclusive.
	 */
	public boolean isCard() {
		return getType()>=70 && getType() < 73;
	}
	public boolean isCardYellow() {
		return getType()==70;
	}
	public boolean isCardYellowRed() {
		return getType()==71;
	}
	public boolean isCardRed() {
		return getType()==72;
	}
	public boolean isChange() {
		return getType()==80 || getType()==81;
	}



	/**
	 * Both checks look only at the first player slot. A note with neither id above 0 belongs to no
	 * team, and one with both set answers true to both.
	 */
	public boolean isTeamHome() {
		return getPlayer_home() > 0;
	}
	public boolean isTeamGuest() {
		return getPlayer_guest() > 0;
	}
	public int getTstamp() {
		return tstamp;
	}
}
