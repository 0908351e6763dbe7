/*
 * Hands out the t3sports services. Each one is created on its first request, held in a static
 * field and returned on later calls. LeagueTableService is the exception: it is built new on every
 * call. protocol is the URL scheme that the services put in front of their server addresses.
 */
package de.renlerel.t3sports.service;

public class Factory {

	private static DataAliasService aliasService;

	private static CompetitionService competitionService;

	private static MatchNoteService matchNoteService;

	private static ProfileService profileService;

	private static TeamService teamService;
	private static MatchService matchService;

	/**
	 * Used as the scheme prefix of the URLs built in LeagueTableService and MatchNoteService.
	 */
	public final static String protocol = "https";

	public static CompetitionService getCompetitionService() {
		if (competitionService == null)
			competitionService = new CompetitionService();

		return competitionService;
	}

	public static MatchNoteService getMatchNoteService() {
		if (matchNoteService == null)
			matchNoteService = new MatchNoteService();

		return matchNoteService;
	}

	public static DataAliasService getAliasService() {
		if (aliasService == null)
			aliasService = new DataAliasService();

		return aliasService;
	}

	public static ProfileService getProfileService() {
		if (profileService == null)
			profileService = new ProfileService();

		return profileService;
	}

	public static TeamService getTeamService() {
		if (teamService == null)
			teamService = new TeamService();

		return teamService;
	}

	public static MatchService getMatchService() {
		if (matchService == null)
			matchService = new MatchService();

		return matchService;
	}

	/**
	 * Each call builds a new instance, so the table cached inside LeagueTableService lasts only as
	 * long as the caller keeps that instance.
	 */
	public static LeagueTableService getLeagueTableService() {
		return new LeagueTableService();
	}
}
