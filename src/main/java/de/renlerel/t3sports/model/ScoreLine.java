/*
 * Each field is filled by Gson from the round's JSON, and the getters only read them. A key absent
 * from the JSON leaves its int at 0 and its String at null.
 */
package de.renlerel.t3sports.model;

/**
 * One team's line of a league table round, read by Gson only.
 */
public class ScoreLine {

	int position;
	int teamId;
	String teamName;
	String teamNameShort;
	int clubId;
	int markClub;
	int matchCount;
	int winCount;
	int drawCount;
	int loseCount;
	int points;
	/**
	 * Goals scored and conceded are taken as delivered, and goals_diff is delivered too rather
	 * than computed from them here.
	 */
	int goals1;
	int goals2;
	int goals_diff;
	String positionchange;

	public int getPosition() {
		return position;
	}
	public int getTeamId() {
		return teamId;
	}
	public String getTeamName() {
		return teamName;
	}
	public String getTeamNameShort() {
		return teamNameShort;
	}
	public int getClubId() {
		return clubId;
	}
	public int getMarkClub() {
		return markClub;
	}
	public int getMatchCount() {
		return matchCount;
	}
	public int getWinCount() {
		return winCount;
	}
	public int getDrawCount() {
		return drawCount;
	}
	public int getLoseCount() {
		return loseCount;
	}
	public int getPoints() {
		return points;
	}
	public int getGoals1() {
		return goals1;
	}
	public int getGoals2() {
		return goals2;
	}
	public int getGoals_diff() {
		return goals_diff;
	}
	public String getPositionchange() {
		return positionchange;
	}
}
