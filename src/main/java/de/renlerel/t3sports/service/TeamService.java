/*
 * Fetches teams from a REST endpoint, caches them with ORMLite, and reads them back with their
 * member lists. loadTeam asks the cache first and falls back to loadTeamFromServer, which parses
 * the JSON with Gson, stores the result via persistTeam and records a request timestamp and an
 * alias mapping. persistTeam saves the team, its logo and its picture links. Then, for each of
 * coaches, players and supporters, it rewrites the ordered Profile2Team rows and hands the
 * profiles to ProfileService. getCachedTeam with details rebuilds those three lists from the link
 * rows, each through a query prepared once per instance and reused.
 */
package de.renlerel.t3sports.service;

import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import de.bellelor.typo3.model.PictureDAM;
import de.bellelor.typo3.net.ResponseInfo;
import de.bellelor.typo3.service.PictureDAMService;
import de.renlerel.gson.DateDeserializer;
import de.renlerel.net.JSONLoader;
import de.renlerel.t3sports.db.DBHelper;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.model.Profile2Team;
import de.renlerel.t3sports.model.Team;
import de.renlerel.t3sports.model.Team2Picture;
import de.renlerel.util.Numbers;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TeamService {

    /**
     * Static, so shared by all instances; it starts true and is cleared by the first
     * isTeamDataObsolete call in the process.
     */
    private static boolean teamObsolete = true;
    /**
     * Lazily prepared queries, each with a single team uid placeholder at index 0.
     */
    private PreparedQuery<Profile2Team> coaches4TeamQuery = null;
    private PreparedQuery<Profile2Team> player2TeamQuery = null;
    private PreparedQuery<Profile> supporters4TeamQuery = null;

    protected TeamService() {
    }

    public void persistTeam(Team team) throws SQLException {
        DBHelper dbh = DBHelper.getInstance();
        Dao<Team, Integer> teamDao = dbh.getTeamDao();
        PictureDAMService pds = de.bellelor.typo3.service.Factory.getPictureDAMService();

        // persist team
        teamDao.createOrUpdate(team);

        // persist team logo
        if (team.getLogo() != null) {
            // The logo is saved apart from the picture list; a null logo leaves any stored one
            // alone.
            pds.persistPicture(team.getLogo());
        }

        // persist relation between team and pictures
        if (team.getPictures() != null) {
            // A null list keeps existing links; an empty list clears them without adding new ones.
            Dao<Team2Picture, Integer> pictureDao = dbh.getTeam2PictureDao();
            DeleteBuilder<Team2Picture, Integer> delete = pictureDao.deleteBuilder();
            delete.where().eq("team", team.getUid());
            pictureDao.delete(delete.prepare());

            if (team.getPictures().size() > 0) {
                pds.persistPictures(team.getPictures());
                Team2Picture pic4Team = new Team2Picture();
                pic4Team.setTeam(team);
                for (PictureDAM picDam : team.getPictures()) {
                    // The link object is reused, and resetting the id written back by the previous
                    // create makes each pass insert a new row.
                    pic4Team.setId(0);
                    pic4Team.setPicture(picDam);
                    pictureDao.create(pic4Team);
                }
            }
        }

        // persist coaches
        if (team.getCoaches() != null) {
            // Each role is replaced only when its list is non-null, so a response without players
            // keeps the cached player links.
            persistProfiles(team, team.getCoaches(), "coaches");
        }

        // persist players
        if (team.getPlayers() != null) {
            persistProfiles(team, team.getPlayers(), "players");
        }

        // persist supporters
        if (team.getSupporters() != null) {
            persistProfiles(team, team.getSupporters(), "supporters");
        }
    }

    /**
     * reffield names the role and is the value the read queries filter on.
     */
    private void persistProfiles(Team team, Collection<Profile> profiles, String reffield) throws SQLException {
        Dao<Profile2Team, Integer> profile2TeamDao = getHelper().getProfile2TeamDao();

        // Only links of this team and role are cleared, leaving the other roles intact.
        DeleteBuilder<Profile2Team, Integer> del = profile2TeamDao.deleteBuilder();
        del.where().eq("team", team.getUid()).and().eq("reffield", reffield);
        profile2TeamDao.delete(del.prepare());

        ProfileService ps = Factory.getProfileService();
        // Profiles and their team notes are saved before the links that refer to them.
        ps.persistProfiles(profiles, team);

        // Positions start at 1 and follow iteration order, so the third player gets sorting 3; the
        // coach and player queries order by this column ascending.
        int sorting = 0;
        for (Profile profile : profiles) {
            sorting++;
            profile2TeamDao.create(new Profile2Team(profile, team, reffield, sorting));
        }
    }

    /**
     * Returns null if both cache and server fail, since any exception is logged rather than
     * thrown. Details are not requested from the cache here.
     */
    public Team loadTeam(int teamUid) {
        Team loadedTeam = null;

        try {
            loadedTeam = getCachedTeam(teamUid, false);
            if (loadedTeam == null) {
                loadedTeam = loadTeamFromServer(String.valueOf(teamUid));
                persistTeam(loadedTeam);
            }
        } catch (Exception e) {
            Log.e("cfc", "Error loading team with uid:" + teamUid, e);
        }
        return loadedTeam;
    }

    public Team getCachedTeam(String alias, boolean withDetails) throws IOException, SQLException {
        // An alias with no positive uid stored yields null without querying teams.
        int teamUid = getTeamUidByAlias(alias);
        if (teamUid > 0) {
            return getCachedTeam(teamUid, withDetails);
        }
        return null;
    }

    public Team getCachedTeam(int uid, boolean withDetails) throws IOException, SQLException {
        Dao<Team, Integer> teamDao = getHelper().getTeamDao();
        Team team = teamDao.queryForId(uid);

        // Without details, only the team row is read and the three member lists are not filled
        // here.
        if (team != null && withDetails) {
            team.setCoaches(getCoaches4Team(team));
            team.setPlayers(getPlayers4Team(team));
            team.setSupporters(getSupporters4Team(team));
        }
        return team;
    }

    public List<Profile> getCoaches4Team(Team forTeam) {
        List<Profile> profiles = null;
        try {
            // Selects only the profile column of this team's coach links, ordered by sorting; each
            // relation's profile is then collected in link order.
            if (coaches4TeamQuery == null) {
                QueryBuilder<Profile2Team, Integer> profile2TeamQuery = getHelper().getProfile2TeamDao().queryBuilder();
                profile2TeamQuery.selectColumns("profile");
                SelectArg teamArg = new SelectArg();
                profile2TeamQuery.where().eq("team", teamArg).and().eq("reffield", "coaches");
                profile2TeamQuery.orderBy("sorting", true);
                coaches4TeamQuery = profile2TeamQuery.prepare();
            }

            coaches4TeamQuery.setArgumentHolderValue(0, forTeam.getUid());
            List<Profile2Team> relations = getHelper().getProfile2TeamDao().query(coaches4TeamQuery);
            // Sized to the result, so a team with no coaches gets an empty list; null is returned
            // only after an SQLException.
            profiles = new ArrayList<Profile>(relations.size());
            for (Profile2Team rel : relations) {
                profiles.add(rel.getProfile());
            }

            Factory.getProfileService().addExternalsFromCache(profiles, forTeam);
        } catch (SQLException e) {
            Log.e("cfc", "Error retrieving coaches for team with uid " + forTeam.getUid(), e);
        }

        return profiles;
    }

    public List<Profile> getPlayers4Team(Team forTeam) {
        List<Profile> profiles = null;
        try {
            // Same shape as the coach query, but with role players.
            if (player2TeamQuery == null) {
                QueryBuilder<Profile2Team, Integer> profile2TeamQuery = getHelper().getProfile2TeamDao().queryBuilder();
                profile2TeamQuery.selectColumns("profile");
                SelectArg teamArg = new SelectArg();
                profile2TeamQuery.where().eq("team", teamArg).and().eq("reffield", "players");
                profile2TeamQuery.orderBy("sorting", true);
                player2TeamQuery = profile2TeamQuery.prepare();
            }
            player2TeamQuery.setArgumentHolderValue(0, forTeam.getUid());
            List<Profile2Team> relations = getHelper().getProfile2TeamDao().query(player2TeamQuery);
            profiles = new ArrayList<Profile>(relations.size());
            for (Profile2Team rel : relations) {
                profiles.add(rel.getProfile());
            }

            Factory.getProfileService().addExternalsFromCache(profiles, forTeam);
        } catch (SQLException e) {
            Log.e("cfc", "Error retrieving players for team with uid " + forTeam.getUid(), e);
        }

        return profiles;
    }

    public List<Profile> getSupporters4Team(Team forTeam) {
        List<Profile> profiles = null;

        try {
            // This query reads Profile rows directly, selecting those whose uid is in the profile
            // column of this team's supporter links. The team placeholder inside the subquery is
            // still argument 0.
            if (supporters4TeamQuery == null) {
                QueryBuilder<Profile2Team, Integer> profile2TeamQuery = getHelper().getProfile2TeamDao().queryBuilder();
                profile2TeamQuery.selectColumns("profile");
                SelectArg teamArg = new SelectArg();
                profile2TeamQuery.where().eq("team", teamArg).and().eq("reffield", "supporters");

                QueryBuilder<Profile, Integer> builder = getHelper().getProfileDao().queryBuilder();
                builder.where().in("uid", profile2TeamQuery);
                profile2TeamQuery.orderBy("sorting", true);
                supporters4TeamQuery = builder.prepare();
            }

            supporters4TeamQuery.setArgumentHolderValue(0, forTeam.getUid());
            profiles = getHelper().getProfileDao().query(supporters4TeamQuery);

            Factory.getProfileService().addExternalsFromCache(profiles, forTeam);
        } catch (SQLException e) {
            Log.e("cfc", "Error retrieving supporters for team with uid " + forTeam.getUid(), e);
        }

        return profiles;
    }

    private DBHelper getHelper() {
        return DBHelper.getInstance();
    }


    /**
     * Makes Gson skip the coaches, players and supporters fields of Team only; fields of other
     * classes are kept, and no class is skipped.
     */
    protected ExclusionStrategy buildExclusionStrategyForTeam() {
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return (f.getDeclaringClass() == Team.class && f.getName().equals("coaches"))
                        || (f.getDeclaringClass() == Team.class && f.getName().equals("players"))
                        || (f.getDeclaringClass() == Team.class && f.getName().equals("supporters"));
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
    }

    public Team loadTeamFromServer(String identifier) throws IOException {
        String url = "https://www.club.example/index.php?eID=t3rest&t3rest[action]=t3steam&t3rest[get]=" + identifier;

        GsonBuilder builder = new GsonBuilder();
        // A numeric identifier makes Gson leave the member lists out of parsing; any other
        // identifier parses the full team.
        if (Numbers.isNumeric(identifier)) {
            builder.setExclusionStrategies(buildExclusionStrategyForTeam());
        }

        // Dates in the response are parsed by the project's own deserializer.
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        TeamResponse teamResponse = JSONLoader.loadJson(url, TeamResponse.class, builder.create());
        Team team = teamResponse.data;

        // A database failure here is logged and the parsed team is still returned, but the steps
        // after the failing one are skipped.
        try {
            persistTeam(team);
            de.bellelor.typo3.service.Factory.getRequestHistoryService().setTimestamp("loadteam", identifier);
            // Maps the identifier to the uid, so a later getCachedTeam by the same alias finds the
            // team; for a numeric identifier such as 7, the alias is the uid's own text.
            setTeamAlias(identifier, team.getUid());
        } catch (SQLException e) {
            Log.e("cfc", "Persisting team list failed!", e);
        }

        return team;
    }

    public boolean isTeamDataObsolete(String alias) {
        // Returns the shared flag and clears it, so the first call returns true and later calls
        // return false, whatever alias is given.
        boolean obsolete = teamObsolete;
        teamObsolete = false;
        return obsolete;
    }

    public void setTeamAlias(String alias, int uid) throws SQLException {
        Factory.getAliasService().setUid4Alias(alias, "team", uid);
    }

    public int getTeamUidByAlias(String alias) throws SQLException {
        return Factory.getAliasService().getUidByAlias(alias, "team");
    }


    /**
     * Shape of the JSON reply, an info block plus the team under data, filled by Gson by field
     * name.
     */
    static class TeamResponse {
        ResponseInfo info;
        Team data;
    }
}
