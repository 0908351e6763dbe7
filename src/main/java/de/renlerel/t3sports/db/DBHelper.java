/*
 * Defines the ORMLite schema of the sports data model and hands out cached DAOs for each of its
 * thirteen entity and link tables. A BaseDBHelper owns the actual connection and must be injected
 * through setDBHandler before any DAO getter is called. onCreate and onUpgrade work on the
 * ConnectionSource they are given. Only one instance may exist per process, and getInstance
 * returns it. Any SQLException while building or rebuilding the schema is logged and rethrown
 * unchecked.
 */
package de.renlerel.t3sports.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.renlerel.db.BaseDBHelper;
import de.renlerel.db.ISubDBHandler;
import de.renlerel.t3sports.model.Competition;
import de.renlerel.t3sports.model.DataAlias;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchNote;
import de.renlerel.t3sports.model.MatchReport;
import de.renlerel.t3sports.model.MatchReport2Picture;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.model.Profile2Match;
import de.renlerel.t3sports.model.Profile2Picture;
import de.renlerel.t3sports.model.Profile2Team;
import de.renlerel.t3sports.model.Team;
import de.renlerel.t3sports.model.Team2Picture;
import de.renlerel.t3sports.model.TeamNote;

import java.sql.SQLException;

public class DBHelper implements ISubDBHandler{
	
	/**
	 * Source of every DAO; stays null until setDBHandler runs, so DAO getters called earlier fail
	 * with a NullPointerException.
	 */
	private BaseDBHelper baseHelper;
	
	/**
	 * Each DAO field starts null and is filled on the first call to its getter, after which that
	 * same object is returned.
	 */
	private Dao<Profile, Integer> profileDao = null;
	private Dao<Team, Integer> teamDao = null;
	private Dao<Match, Integer> matchDao = null;
	private Dao<MatchNote, Integer> matchNoteDao = null;
	private Dao<MatchReport, Integer> matchReportDao = null;
	private Dao<MatchReport2Picture, Integer> matchReport2PictureDao = null;
	private Dao<Competition, Integer> competitionDao = null;
	private Dao<TeamNote, Integer> teamNoteDao = null;
	private Dao<DataAlias, Integer> dataAliasDao = null;
	private Dao<Profile2Picture, Integer> profile2PictureDao = null;
	private Dao<Team2Picture, Integer> team2PictureDao = null;
	private Dao<Profile2Team, Integer> profile2TeamDao = null;
	private Dao<Profile2Match, Integer> profile2MatchDao = null;
	
	/**
	 * Per-process singleton held statically; it is never reset, so a second construction fails
	 * even if the first instance is no longer used.
	 */
	private static DBHelper instance = null;
	
	public DBHelper() {
		// Construction is the one point that sets the singleton; a second new DBHelper() throws
		// IllegalStateException.
		if( instance != null) {
			throw new IllegalStateException("DBHelper instance already exists!");
		} else {
			instance = this;
		}
	}
	
	public static DBHelper getInstance() {
		// Returns null until the constructor has run once.
		return instance;
	}
	
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			Log.i(DBHelper.class.getName(), "onCreate");
			// Creates thirteen tables, one per model class; createTable issues a plain CREATE
			// TABLE, so running this against an existing schema raises SQLException.
			TableUtils.createTable(connectionSource, Profile.class);
			TableUtils.createTable(connectionSource, Team.class);
			
			TableUtils.createTable(connectionSource, Profile2Picture.class);
			TableUtils.createTable(connectionSource, Profile2Team.class);
			
			TableUtils.createTable(connectionSource, Team2Picture.class);
			TableUtils.createTable(connectionSource, TeamNote.class);
			TableUtils.createTable(connectionSource, DataAlias.class);
			
			TableUtils.createTable(connectionSource, Match.class);
			TableUtils.createTable(connectionSource, MatchReport.class);
			TableUtils.createTable(connectionSource, MatchReport2Picture.class);
			
			TableUtils.createTable(connectionSource, Competition.class);
			TableUtils.createTable(connectionSource, Profile2Match.class);
			TableUtils.createTable(connectionSource, MatchNote.class);
			
		} catch (SQLException e) {
			Log.e(DBHelper.class.getName(), "Can't create database", e);
			// Wrapping in RuntimeException lets the failure leave a method whose signature
			// declares no checked exceptions.
			throw new RuntimeException(e);
		}		
	}

	// Drops all tables and creates them anew
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			// oldVersion and newVersion are not consulted, so any version change gives the same
			// full rebuild.
			Log.i(DBHelper.class.getName(), "onUpgrade");
			// The true flag tells ORMLite to ignore errors, so a table that does not exist yet is
			// skipped instead of aborting the upgrade; every stored row is lost.
			TableUtils.dropTable(connectionSource, Profile.class, true);
			TableUtils.dropTable(connectionSource, Team.class, true);
			TableUtils.dropTable(connectionSource, Team2Picture.class, true);
			TableUtils.dropTable(connectionSource, Profile2Picture.class, true);
			TableUtils.dropTable(connectionSource, Profile2Team.class, true);
			TableUtils.dropTable(connectionSource, TeamNote.class, true);
			TableUtils.dropTable(connectionSource, DataAlias.class, true);
			TableUtils.dropTable(connectionSource, Match.class, true);
			TableUtils.dropTable(connectionSource, Competition.class, true);
			TableUtils.dropTable(connectionSource, MatchReport.class, true);
			TableUtils.dropTable(connectionSource, MatchReport2Picture.class, true);
			TableUtils.dropTable(connectionSource, MatchNote.class, true);
			TableUtils.dropTable(connectionSource, Profile2Match.class, true);
			
			// Recreation goes through onCreate, so a new table added there also needs a drop call
			// here, or the rebuild fails on that still existing table.
			onCreate(db, connectionSource);
			
		} catch (SQLException e) {
			Log.e(DBHelper.class.getName(), "Can't drop databases", e);
			// Only SQLException is caught here; a RuntimeException thrown by onCreate passes
			// through unchanged.
			throw new RuntimeException(e);
		}	
	}

	public Dao<Profile, Integer> getProfileDao() throws SQLException {
		
		// Example: the first call asks baseHelper for the Profile DAO and stores it; the second
		// call skips the lookup and returns that stored object.
		if (profileDao == null) { profileDao = baseHelper.getDao(Profile.class); }
		return profileDao;
	}

	public Dao<Team, Integer> getTeamDao() throws SQLException {
		
		if (teamDao == null) { teamDao = baseHelper.getDao(Team.class); }
		return teamDao;
	}

	public Dao<Match, Integer> getMatchDao() throws SQLException {
		
		if (matchDao == null) { matchDao = baseHelper.getDao(Match.class); }
		return matchDao;
	}

	public Dao<MatchNote, Integer> getMatchNoteDao() throws SQLException {
		
		if (matchNoteDao == null) { matchNoteDao = baseHelper.getDao(MatchNote.class); }
		return matchNoteDao;
	}

	public Dao<MatchReport, Integer> getMatchReportDao() throws SQLException {
		
		if (matchReportDao == null) { matchReportDao = baseHelper.getDao(MatchReport.class); }
		return matchReportDao;
	}
	
	public Dao<MatchReport2Picture, Integer> getMatchReport2PictureDao() throws SQLException {
		
		if (matchReport2PictureDao == null) { matchReport2PictureDao = baseHelper.getDao(MatchReport2Picture.class); }
		return matchReport2PictureDao;
	}

	public Dao<Competition, Integer> getCompetitionDao() throws SQLException {
		
		if (competitionDao == null) { competitionDao = baseHelper.getDao(Competition.class); }
		return competitionDao;
	}

	public Dao<TeamNote, Integer> getTeamNoteDao() throws SQLException {
		
		if (teamNoteDao == null) { teamNoteDao = baseHelper.getDao(TeamNote.class); }
		return teamNoteDao;
	}

	public Dao<DataAlias, Integer> getDataAliasDao() throws SQLException {
		
		if (dataAliasDao == null) { dataAliasDao = baseHelper.getDao(DataAlias.class); }
		return dataAliasDao;
	}
	
	public Dao<Profile2Picture, Integer> getProfile2PictureDao() throws SQLException {
		
		if (profile2PictureDao == null) { profile2PictureDao = baseHelper.getDao(Profile2Picture.class); }
		return profile2PictureDao;
	}

	public Dao<Team2Picture, Integer> getTeam2PictureDao() throws SQLException {
		
		if (team2PictureDao == null) { team2PictureDao = baseHelper.getDao(Team2Picture.class); }
		return team2PictureDao;
	}
	
	public Dao<Profile2Team, Integer> getProfile2TeamDao() throws SQLException {
		
		if (profile2TeamDao == null) { profile2TeamDao = baseHelper.getDao(Profile2Team.class); }
		return profile2TeamDao;
	}
	
	public Dao<Profile2Match, Integer> getProfile2MatchDao() throws SQLException {
		
		// Same lazy pattern as the other getters; a failing lookup leaves the field null, so the
		// next call retries.
		if (profile2MatchDao == null) { profile2MatchDao = baseHelper.getDao(Profile2Match.class); }
		return profile2MatchDao;		
	}

	@Override
	public void setDBHandler(BaseDBHelper base) {
		// Must run before any DAO getter; replacing the base later does not refresh DAOs already
		// cached from the old one.
		baseHelper = base;
	}
}
