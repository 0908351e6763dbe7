package de.renlerel.t3sports.service;

import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import de.bellelor.typo3.model.PictureDAM;
import de.bellelor.typo3.net.ResponseInfo;
import de.renlerel.gson.DateDeserializer;
import de.renlerel.net.JSONLoader;
import de.renlerel.t3sports.db.DBHelper;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchReport;
import de.renlerel.t3sports.model.MatchReport2Picture;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.model.Profile2Match;
import de.renlerel.t3sports.model.Referees;
import de.renlerel.t3sports.model.Team;
import de.renlerel.util.Numbers;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Service for get and store match data.
 *
 */
public class MatchService {

  /**
   * Used both as the server's "get" parameter and as the local alias key under which the uid of
   * that match is stored.
   */
  private static final String NEXT_MATCH = "next1";
  private static final String LAST_MATCH = "last1";

  /**
   * Built once on first use by getPictures4MatchReport and reused for every later report, with
   * only its placeholder value changed.
   */
  private PreparedQuery<PictureDAM> picture4ReportQuery = null;
  private static boolean cfc1Obsolete = true;

  protected MatchService() {
  }

  /**
   * Loads all match data from server.
   *
   * @return List of {@link Match}
   * @throws IOException
   */
  public List<Match> loadCurrentSaison() throws IOException {
    long start = System.currentTimeMillis();
    final List<Match> matchList = loadMatchListFromServer("cfc1");
    Log.i("cfc", "Saison loaded in " + (System.currentTimeMillis() - start) + " ms");

    start = System.currentTimeMillis();
    try {
      // An empty list persists nothing and sets neither the timestamp nor the alias. The first
      // match's competition decides the saison for the whole list.
      if (matchList.size() > 0) {
        final int saison = matchList.get(0).getCompetition().getSaison();
        persistData(matchList, Integer.toString(saison));
        de.bellelor.typo3.service.Factory.getRequestHistoryService().setTimestamp("loadsaison", "cfc1");
        setMatchAlias("cfc1", saison);
      }
    } catch (final Exception e) {
      Log.e("cfc", "Error persisting match data.", e);
    }
    Log.i("cfc", "Saison persisted in " + (System.currentTimeMillis() - start) + " ms");
    return matchList;
  }

  /**
   * Get the next match stored in local database.
   *
   * @return a {@link Match} or null if not found.
   * @throws SQLException
   */
  public Match getCachedNextMatch() throws SQLException {
    return getCachedMatch(NEXT_MATCH);
  }

  /**
   * Get the last match stored in local database.
   *
   * @return a {@link Match} or null if not found.
   * @throws SQLException
   */
  public Match getCachedLastMatch() throws SQLException {
    return getCachedMatch(LAST_MATCH);
  }

  /**
   * Loads the match for the live ticker with all data from the local database: the last match if it is today and has a ticker or report,
   * otherwise the next match if its date is not in the past.
   *
   * @return The match for the live ticker or null
   * @throws SQLException
   * @throws IOException
   */
  public Match getLiveTickerMatch() throws SQLException, IOException {
    // When last match today and it has a ticker?
    Match lastMatch = getCachedLastMatch();
    // The last match is used only when it is today and links to a ticker or report. Otherwise the
    // next match is used.
    if ((lastMatch != null) && isMatchToday(lastMatch) && ((lastMatch.getLink_ticker() > 0) || (lastMatch.getLink_report() > 0))) {
      Log.i("cfc", "Hole Match ohne Serverzugriff " + lastMatch.getUid());
      return getCachedMatch(lastMatch.getUid(), true);
    }
    // When not:
    Match result = getCachedNextMatch();
    // A next match dated before today gives null rather than a stale match.
    if ((result == null) || !isMatchInFuture(result)) {
      result = null;
    } else if (result != null) {
      // Loaded again with report, lineups and notes, since the alias lookup loads the bare row
      // only.
      result = getCachedMatch(result.getUid(), true);
    }
    return result;
  }

  /**
   * Returns true when the given {@link Match} object is today.
   *
   * @param match the {@link Match} object to test.
   * @return
   */
  private boolean isMatchToday(final Match match) {
    // Compares calendar days only; the time of day is ignored.
    final CharSequence matchDay = DateFormat.format("ddMMyyyy", match.getDate());
    final CharSequence today = DateFormat.format("ddMMyyyy", new Date());
    return matchDay.equals(today);
  }

  /**
   * Returns true when the given {@link Match} object is today or in the future.
   *
   * @param match the {@link Match} object to test.
   * @return
   */
  private boolean isMatchInFuture(final Match match) {
    // Year comes first, so numeric order equals calendar order. A day-first pattern would not
    // compare correctly as a number. Only the day counts, not the time, so a match earlier today
    // still counts.
    final int matchDay = Integer.parseInt(DateFormat.format("yyyyMMdd", match.getDate()).toString());
    final int today = Integer.parseInt(DateFormat.format("yyyyMMdd", new Date()).toString());
    Log.i("cfc", "isMatchInFuture " + matchDay + " >= " + today);
    return matchDay >= today;
  }

  /**
   * Get a cached match identified by an alias without external data.
   *
   * @param alias
   * @return
   * @throws SQLException
   */
  private Match getCachedMatch(final String alias) throws SQLException {
    final int uid = getMatchUidByAlias(alias);
    Match result = null;
    // An alias with no stored uid gives 0 or less, which means not cached.
    if (uid > 0) {
      result = getCachedMatch(uid, false);
    }
    return result;
  }

  /**
   * Get a cached match from local database.
   *
   * @return a {@link Match} or null if not found.
   * @throws SQLException
   */
  public Match getCachedMatch(final int uid, final boolean loadExternals) throws SQLException {
    final Dao<Match, Integer> dao = DBHelper.getInstance().getMatchDao();
    final Match result = dao.queryForId(uid);
    if (loadExternals && (result != null)) {
      addCachedMatchReport(result, "report");
      addCachedLineups(result);
      Factory.getMatchNoteService().addCachedMatchNotes(result);
      // The fully-loaded flag is set only when the externals were added.
      result.setFullyLoaded(true);
    }
    if (result != null) {
      Log.i("MatchService", "Match " + uid + " (" + result.hashCode() + ") loaded from DB. Externals: " + loadExternals);
    } else {
      Log.i("MatchService", "Match " + uid + " not found in DB.");
    }
    return result;
  }

  /**
   * Add all lineups and reffields from the local database to {@link Match}.
   *
   * @param match
   * @throws SQLException
   */
  private void addCachedLineups(final Match match) throws SQLException {
    match.setPlayersHome(getCachedProfiles4Match(match, "home", "lineup"));
    match.setPlayersGuest(getCachedProfiles4Match(match, "guest", "lineup"));
    match.setSubstitutesHome(getCachedProfiles4Match(match, "home", "subst"));
    match.setSubstitutesGuest(getCachedProfiles4Match(match, "guest", "subst"));
    final Referees referee = new Referees();
    final List<Profile> assists = getCachedProfiles4Match(match, null, "referee");
    // The referee is stored as a one-element list under "referee" by persistLineups; only its
    // first entry is used.
    if ((assists != null) && (assists.size() > 0)) {
      referee.setReferee(assists.get(0));
    }
    referee.setAssists(getCachedProfiles4Match(match, null, "assists"));
    match.setReferees(referee);
  }

  /**
   * Get a cached list of match from local database.
   *
   * @return a {@link Match} list or null if not found.
   * @throws SQLException
   */
  public List<Match> getCachedCurrentSaison() throws SQLException {
    List<Match> result = null;
    final int saisonUID = getMatchUidByAlias("cfc1");
    if (saisonUID > 0) {
      result = getCachedMatchList(saisonUID);
    }
    return result;
  }

  /**
   * Returns all match objects that have the given match list alias.
   *
   * @param saisonUID
   * @return
   * @throws SQLException
   */
  private List<Match> getCachedMatchList(final int saisonUID) throws SQLException {
    final Dao<Match, Integer> dao = DBHelper.getInstance().getMatchDao();
    final QueryBuilder<Match, Integer> queryBuilder = dao.queryBuilder();
    queryBuilder.where().eq("matchlistAlias", Integer.toString(saisonUID));
    queryBuilder.orderBy("date", true);
    final List<Match> result = dao.query(queryBuilder.prepare());
    Log.i("cfc", "Spielliste in DB gefunden: " + result.size());
    return result;
  }

  /**
   * Get all UIDs of all matches in a given list.
   *
   * @param listAlias
   * @return {@link SparseArray} with the UIDs as keys
   * @throws SQLException
   */
  private SparseArray<String> getCachedMatchUids(final String listAlias) throws SQLException {
    final Dao<Match, Integer> matchDao = DBHelper.getInstance().getMatchDao();
    final GenericRawResults<String[]> rawResults = matchDao.queryRaw("select uid from match where matchlistAlias = ?", listAlias);
    final List<String[]> resultsList = rawResults.getResults();
    final SparseArray<String> uids = new SparseArray<String>(resultsList.size());
    for (final String[] strings : resultsList) {
      // Keyed by uid so persistData can strike off each uid the server still sends; only the keys
      // are read later.
      uids.put(Integer.parseInt(strings[0]), strings[0]);
    }
    return uids;
  }

  /**
   * Returns true only for the first call.
   *
   * @param key
   * @return
   */
  public boolean isSaisonDataObsolete(final String key) {
    // The flag is static, so it is shared by all instances. It is true only until the first call
    // in the process.
    final boolean result = cfc1Obsolete;
    cfc1Obsolete = false;
    return result;
  }

  /**
   * Check whether the match data is obsolete. <i>hours</i> is the time since the match date; the data is obsolete when the last update
   * is older than <i>limit</i> minutes: <ul> <li><i>hours</i> &lt; <b>-24</b>: never obsolete</li> <li><i>hours</i> &gt; <b>-24</b> and
   * <i>hours</i> &lt;= <b>0</b>: <i>limit=60</i></li> <li><i>hours</i> &gt; <b>0</b> and <i>hours</i> &lt; <b>4</b>: <i>limit=10</i></li>
   * <li><i>hours</i> &gt;= <b>48</b> and <i>hours</i> &lt; <b>360</b>: <i>limit=1440</i></li> <li><i>hours</i> &gt;= <b>360</b>:
   * <i>limit=28800</i></li> <li>otherwise: <i>limit=60</i></li> </ul>
   *
   * @return true if the match data should be reloaded
   */
  public boolean isMatchDataObsolete(final Match match) {
    final Calendar now = GregorianCalendar.getInstance();
    final Calendar compareTime = GregorianCalendar.getInstance();
    compareTime.setTime(match.getDate());
    // Integer division truncates toward zero. 30 minutes before kickoff and 59 minutes after both
    // give 0, 3h30 after gives 3, and 20 days after gives 480.
    final long hours = ((now.getTimeInMillis() - compareTime.getTimeInMillis()) / 1000 / 3600);
    // More than a day before kickoff the data counts as current, and the request history is not
    // checked.
    if (hours < -24) {
      return false;
    }
    int limit = 60;
    // hours == 0 lands here, so the 10-minute limit covers only hours 1 to 3. From 4 to 47 hours
    // the default of 60 stays.
    if (hours > -24 && hours <= 0) {
      limit = 60;
    } else if (hours < 4 && hours >= 0) {
      limit = 10;
    } else if (hours >= 48 || hours < 4) {
      if (hours < 360 && hours >= 48) {
        limit = 60 * 24;
      } else if (hours >= 360) {
        // 28800 minutes is 20 days. A match 480 hours old is reloaded at most every 20 days.
        limit = 60 * 24 * 20;
      }
    }
    // limit is in minutes and is checked against the "match" history entry written by
    // loadFullMatchFromServer.
    return de.bellelor.typo3.service.Factory.getRequestHistoryService().isObsoleteInMinutes(limit, "match", match.getUid());
  }

  /**
   * Gets the last played match from server.
   *
   * @return A {@link Match} object or null.
   * @throws IOException
   */
  public Match getLastMatchFromServer() throws IOException {
    return loadMatchFromServer(LAST_MATCH, false);
  }

  /**
   * Gets the next match from scheduled matches from server.
   *
   * @return A {@link Match} object or null.
   * @throws IOException
   */
  public Match getNextMatchFromServer() throws IOException {
    return loadMatchFromServer(NEXT_MATCH, true);
  }

  /**
   * Load a full (with externals) match data. After this set the history tag.
   *
   * @param uid to load
   * @return {@link Match} Object
   * @throws IOException
   */
  public Match loadFullMatchFromServer(final int uid) throws IOException {
    final Match match = loadMatchFromServer(String.valueOf(uid), true);
    try {
      de.bellelor.typo3.service.Factory.getRequestHistoryService().setTimestamp("match", uid);
    } catch (final SQLException e) {
      Log.e("cfc", "Could not set history tag for match: " + uid, e);
    }
    return match;
  }

  /**
   * Get a match from server.
   *
   * @return a {@link Match} object.
   * @param uid
   * @throws IOException
   */
  public Match loadMatchFromServer(final int uid) throws IOException {
    return loadMatchFromServer(String.valueOf(uid), false);
  }

  /**
   * Get the match data from server.
   *
   * @param key <b>next1</b> for next match, <b>last1</b> for the last match or a match uid
   * @return a {@link Match} object.
   * @throws IOException
   */
  private Match loadMatchFromServer(final String key, final boolean withExternals) throws IOException {
    // Players, coaches, referees and notes are requested only when withExternals is set.
    final String url = "https://www.club.example/index.php?eID=t3rest&t3rest[action]=t3smatch&t3rest[get]=" + key
        + (withExternals ? "&t3rest[externals][match]=players,coaches,referees,matchnotes" : "");
    final GsonBuilder builder = new GsonBuilder();
    // DateDeserializer handles every Date field in the response.
    builder.registerTypeAdapter(Date.class, new DateDeserializer());
    final MatchResponse response = JSONLoader.loadJson(url, MatchResponse.class, builder.create());
    Match match = response.data;
    // A match with uid 0 is treated as no match, and nothing is persisted for it.
    if ((match != null) && (match.getUid() == 0)) {
      match = null;
    }
    if (match != null) {
      try {
        // A fresh list, so both teams of this single match are always persisted.
        persistMatch(match, new ArrayList<Integer>());
        de.bellelor.typo3.service.Factory.getRequestHistoryService().setTimestamp("loadmatch", key);
        // Only "next1" and "last1" are stored as aliases; a numeric uid is already the key.
        if (!Numbers.isNumeric(key)) {
          setMatchAlias(key, match.getUid());
        }
      } catch (final SQLException e) {
        Log.e("cfc", "Persisting match " + key + " failed!", e);
      }
    }
    return match;
  }

  /**
   * Loads a list of {@link Match} objects.
   *
   * @param alias
   * @return
   * @throws IOException
   */
  private List<Match> loadMatchListFromServer(final String alias) throws IOException {
    final String url = "https://www.club.example/index.php?eID=t3rest&t3rest[action]=t3smatch&t3rest[search]=" + alias;
    final GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(Date.class, new DateDeserializer());
    final MatchListResponse response = JSONLoader.loadJson(url, MatchListResponse.class, builder.create());
    return response.data;
  }

  /**
   * Persist a give list of match objects.
   *
   * @param matchList
   * @param listAlias
   * @throws Exception
   */
  private void persistData(final List<Match> matchList, final String listAlias) throws Exception {
    if (matchList == null) {
      return;
    }
    // Uids are read before the batch. Each uid the server still sends is removed from this set, so
    // what remains are matches that left the list.
    final SparseArray<String> oldMatchUids = getCachedMatchUids(listAlias);
    // All writes for the list run inside one ORMLite batch call.
    getHelper().getMatchDao().callBatchTasks(
      new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          // Shared by all matches in the loop, so each team is persisted at most once per list
          // load.
          final ArrayList<Integer> teamUids = new ArrayList<Integer>(matchList.size());
          for (final Match match : matchList) {
            // persistMatch overwrites this with the competition's saison whenever a competition is
            // present.
            match.setMatchlistAlias(listAlias);
            persistMatch(match, teamUids);
            final int uid = match.getUid();
            oldMatchUids.remove(uid);
          }
          // remove matches no longer contained in the list
          if (oldMatchUids.size() > 0) {
            remove(oldMatchUids);
          }

          return null;
        }
      });
  }

  /**
   * Remove all entries with given {@link SparseArray}.
   *
   * @param oldMatchUids
   * @throws SQLException
   */
  private void remove(final SparseArray<String> oldMatchUids) throws SQLException {
    final int size = oldMatchUids.size();
    final ArrayList<Integer> uids = new ArrayList<Integer>(size);
    for (int i = 0; i < size; ++i) {
      final int key = oldMatchUids.keyAt(i);
      uids.add(key);
    }
    remove(uids);
  }

  /**
   * Remove all entries from database with one signle request.
   *
   * @param uids the UIDs to delete
   * @throws SQLException
   */
  protected int remove(final Collection<Integer> uids) throws SQLException {
    final Dao<Match, Integer> matchDao = DBHelper.getInstance().getMatchDao();
    // Deletes every given uid with a single request.
    return matchDao.deleteIds(uids);
  }

  /**
   * Persist given match with it's team assignment.
   *
   * @param match the match to persist
   * @param loadedTeamUids
   * @throws SQLException
   */
  private void persistMatch(final Match match, final List<Integer> loadedTeamUids) throws SQLException {
    if (match.getCompetition() != null) {
      match.setMatchlistAlias(Integer.toString(match.getCompetition().getSaison()));
    }
    final TeamService teamService = Factory.getTeamService();
    final Team teamHome = match.getTeamHome();
    // A team already written during this load is skipped.
    if (!loadedTeamUids.contains(teamHome.getUid())) {
      loadedTeamUids.add(teamHome.getUid());
      teamService.persistTeam(teamHome);
    }
    final Team teamGuest = match.getTeamGuest();
    if (!loadedTeamUids.contains(teamGuest.getUid())) {
      loadedTeamUids.add(teamGuest.getUid());
      try {
        teamService.persistTeam(teamGuest);
      } catch (final SQLException e) {
        Log.e("cfc", "TEAM: " + teamGuest.getUid() + " MATCH: " + match.getUid() + " - " + match.getRound_name());
        throw e;
      }
    }
    // The match row is written last, so it includes the report and the coach objects set by the
    // steps above.
    persistMatchReport(match, "report");
    Factory.getCompetitionService().persistCompetition(match.getCompetition());
    persistLineups(match);
    Factory.getMatchNoteService().persistMatchNotes(match);
    getHelper().getMatchDao().createOrUpdate(match);
  }

  /**
   * Persist all starting lineups, substitutions and assignments to match.
   *
   * @param match the match to persist
   * @throws SQLException
   */
  private void persistLineups(final Match match) throws SQLException {
    final ProfileService profileService = Factory.getProfileService();
    if (match.getCoachHome() != null) {
      profileService.persistProfile(match.getCoachHome());
    } else if (match.getCoach_home() > 0) {
      // replace ID with object
      match.setCoachHome(profileService.getProfileFromCache(match.getCoach_home()));
    }
    if (match.getCoachGuest() != null) {
      profileService.persistProfile(match.getCoachGuest());
    } else if (match.getCoach_guest() > 0) {
      // replace ID with object
      match.setCoachGuest(profileService.getProfileFromCache(match.getCoach_guest()));
    }
    if (match.getPlayersHome() != null) {
      persistProfiles4Match(match, match.getPlayersHome(), "home", "lineup");
    }
    if (match.getPlayersGuest() != null) {
      persistProfiles4Match(match, match.getPlayersGuest(), "guest", "lineup");
    }
    if (match.getSubstitutesHome() != null) {
      persistProfiles4Match(match, match.getSubstitutesHome(), "home", "subst");
    }
    if (match.getSubstitutesGuest() != null) {
      persistProfiles4Match(match, match.getSubstitutesGuest(), "guest", "subst");
    }
    if (match.getReferees() != null) {
      if (match.getReferees().getAssists() != null) {
        persistProfiles4Match(match, match.getReferees().getAssists(), null, "assists");
      }
      if (match.getReferees().getReferee() != null) {
        // A single referee is wrapped in a list so it goes through the same assignment path.
        final List<Profile> referee = new ArrayList<Profile>();
        referee.add(match.getReferees().getReferee());
        persistProfiles4Match(match, referee, null, "referee");
      }
    }
  }

  /**
   * Persist a {@link Profile} list and assign it to a given {@link Match}.
   *
   * @param match the match to persist
   * @param profiles the list of {@link Profile} objects to persist
   * @param team either home, guest or null for none
   * @param reffield for example, subst or lineup
   * @throws SQLException
   */
  private void persistProfiles4Match(final Match match, final List<Profile> profiles, final String team, final String reffield) throws SQLException {
    final Dao<Profile2Match, Integer> profile2MatchDao = getHelper().getProfile2MatchDao();
    // 1) delete old profile2Match
    final DeleteBuilder<Profile2Match, Integer> deleteBuilder = profile2MatchDao.deleteBuilder();
    final Where<Profile2Match, Integer> where = deleteBuilder.where();
    where.eq("match", match.getUid()).and().eq("reffield", reffield).and();
    if (team == null) {
      where.isNull("team");
    } else {
      where.eq("team", team);
    }
    // Old assignments for this match, side and reffield are deleted first, so persisting the same
    // match again replaces rows instead of adding duplicates.
    profile2MatchDao.delete(deleteBuilder.prepare());

    // 2) persist all profile objects
    Factory.getProfileService().persistProfiles(profiles, null);

    // 3) add all profiles to actual match
    final Profile2Match profile2Match = new Profile2Match();
    profile2Match.setRefField(reffield);
    profile2Match.setMatch(match);
    profile2Match.setTeam(team);
    int index = 0;
    for (final Profile profile : profiles) {
      // Sorting starts at 1 and follows list order; getCachedProfiles4Match sorts ascending by
      // this value to give back the same order.
      index++;
      // Important - because Profile2Match is stored in memory
      profile2Match.setId(0);
      profile2Match.setSorting(index);
      profile2Match.setProfile(profile);
      profile2MatchDao.create(profile2Match);
    }
  }

  /**
   * Get a list of {@link Profile} objects assigned to a given match.
   *
   * @param match the match to get profiles from
   * @param team either home, guest or null for none
   * @param reffield for example, subst or lineup
   * @throws SQLException
   */
  private List<Profile> getCachedProfiles4Match(final Match match, final String team, final String reffield) throws SQLException {
    final Dao<Profile2Match, Integer> profile2MatchDao = getHelper().getProfile2MatchDao();
    final QueryBuilder<Profile2Match, Integer> builder = profile2MatchDao.queryBuilder();
    final Where<Profile2Match, Integer> where = builder.where();
    where.eq("match", match.getUid()).and().eq("reffield", reffield).and();
    if (team == null) {
      where.isNull("team");
    } else {
      where.eq("team", team);
    }
    builder.orderBy("sorting", true);
    final List<Profile2Match> list = profile2MatchDao.query(builder.prepare());
    final List<Profile> result = new ArrayList<Profile>(list.size());
    for (final Profile2Match profile2Match : list) {
      result.add(profile2Match.getProfile());
    }
    return result;
  }

  /**
   * Persist the match report.
   *
   * @param match the match to persist
   * @param type either report or preview
   * @throws SQLException
   */
  private void persistMatchReport(final Match match, final String type) throws SQLException {
    // With neither pictures nor report text, any stored report is left as it is.
    if ((match.getPictures() == null) && (match.getGame_report() == null)) {
      return;
    }
    final Dao<MatchReport, Integer> matchReport4MatchDao = DBHelper.getInstance().getMatchReportDao();
    // find all old MatchReport objects
    final QueryBuilder<MatchReport, Integer> queryBuilder = matchReport4MatchDao.queryBuilder();
    queryBuilder.where().eq("reporttype", type).and().eq("match", match.getUid());
    final List<MatchReport> reports = matchReport4MatchDao.query(queryBuilder.prepare());

    final MatchReport matchReport;
    // An existing report is reused, so createOrUpdate updates it instead of adding a second one.
    if (reports.size() > 0) {
      matchReport = reports.get(0);
    } else {
      matchReport = new MatchReport();
    }
    matchReport.setMatch(match);
    matchReport.setReportType("report");
    matchReport.setPictures(match.getPictures());
    matchReport.setAuthor(match.getGame_report_author());
    matchReport.setReport(match.getGame_report());
    matchReport4MatchDao.createOrUpdate(matchReport);
    // Relations are replaced only when a picture list is given. An empty list removes all of them.
    if (match.getPictures() != null) {
      final Dao<MatchReport2Picture, Integer> matchReport2PictureDao = DBHelper.getInstance().getMatchReport2PictureDao();
      final DeleteBuilder<MatchReport2Picture, Integer> deleteBuilder = matchReport2PictureDao.deleteBuilder();
      final Where<MatchReport2Picture, Integer> where = deleteBuilder.where();
      // Runs after createOrUpdate, so a newly created report already has its uid here.
      where.eq("matchreport", matchReport.getUid());
      matchReport2PictureDao.delete(deleteBuilder.prepare());
      if (match.getPictures().size() > 0) {
        // first, persist all pictures
        de.bellelor.typo3.service.Factory.getPictureDAMService().persistPictures(match.getPictures());
        // after do the assignment...
        final MatchReport2Picture relation = new MatchReport2Picture();
        relation.setMatch(matchReport);
        // add all picture objects to the match report
        for (final PictureDAM pictureDAM : match.getPictures()) {
          // important - because relation is stored the memory!
          relation.setId(0);
          // set picture object
          relation.setPicture(pictureDAM);
          // create relation
          matchReport2PictureDao.create(relation);
        }
      }
    }
    // Set before persistMatch writes the match row.
    match.setMatchReport(matchReport);
  }

  /**
   * Loads and gressembles a match report for preview or report.
   *
   * @param match the match to load
   * @param type either report or preview
   * @throws SQLException
   */
  private void addCachedMatchReport(final Match match, final String type) throws SQLException {
    final Dao<MatchReport, Integer> matchReport4MatchDao = DBHelper.getInstance().getMatchReportDao();
    final QueryBuilder<MatchReport, Integer> queryBuilder = matchReport4MatchDao.queryBuilder();
    queryBuilder.where().eq("reporttype", type).and().eq("match", match.getUid());
    final List<MatchReport> reports = matchReport4MatchDao.query(queryBuilder.prepare());
    if (reports.size() > 0) {
      final MatchReport matchReport = reports.get(0);
      matchReport.setPictures(getPictures4MatchReport(matchReport));
      match.setMatchReport(matchReport);
    }
  }

  /**
   * Retuns all picture objects for a matchreport.
   *
   * @param matchReport the match report to get pictures for.
   * @return
   */
  private List<PictureDAM> getPictures4MatchReport(final MatchReport matchReport) {
    // Any SQL error is logged and null is returned, so the report then has no picture list.
    try {
      // This is a little bit complicated because we need the PictureDAM from MatchReport2Picture relation and this table (PictureDAM)
      // is stored in a diferent database ;(

      // preapre query if not jet done
      if (picture4ReportQuery == null) {
        // 1) prepare sub query: get uids from relation table for the match report
        final QueryBuilder<MatchReport2Picture, Integer> m2pQueryBuilder = getHelper().getMatchReport2PictureDao().queryBuilder();
        // ONLY aquire the picture column!
        m2pQueryBuilder.selectColumns("picture");
        // create a placeholder
        final SelectArg reportArg = new SelectArg();
        // set the field and the placeholder
        m2pQueryBuilder.where().eq("matchreport", reportArg);
        // 2) main query: take all uids from sub query
        final QueryBuilder<PictureDAM, Integer> pictureQueryBuilder = de.bellelor.typo3.db.DBHelper.getInstance().getPictureDAMDao().queryBuilder();
        // The subquery reads the relation table, and the outer query reads pictures from the other
        // database's DAO.
        pictureQueryBuilder.where().in("uid", m2pQueryBuilder);
        // 3) compile query
        picture4ReportQuery = pictureQueryBuilder.prepare();
      }
      // update prepared query by changing the placeholder value
      picture4ReportQuery.setArgumentHolderValue(0, matchReport.getUid());
      // run query
      return de.bellelor.typo3.db.DBHelper.getInstance().getPictureDAMDao().query(picture4ReportQuery);
    } catch (final SQLException e) {
      Log.e("cfc", "Error retrieving pictures for news with uid " + matchReport.getUid(), e);
    }
    return null;
  }

  /**
   * Adds UID and alias for any given match.
   *
   * @param alias
   * @param uid
   * @throws SQLException
   */
  public void setMatchAlias(final String alias, final int uid) throws SQLException {
    Factory.getAliasService().setUid4Alias(alias, "match", uid);
  }

  public int getMatchUidByAlias(final String alias) throws SQLException {
    return Factory.getAliasService().getUidByAlias(alias, "match");
  }

  private DBHelper getHelper() {
    return DBHelper.getInstance();
  }

  /**
   * JSON deserializer helper class.
   *
   */
  static class MatchListResponse {

    /**
     * Field names match the JSON keys "info" and "data" that Gson fills.
     */
    ResponseInfo info;
    List<Match> data;

  }

  /**
   * JSON deserializer helper class.
   *
   */
  static class MatchResponse {

    ResponseInfo info;
    Match data;

  }

}
