/*
 * Stores profiles in the local ORMLite cache and rebuilds them from it. Writing goes from
 * persistProfiles to persistProfile, which saves the profile row and replaces its picture link
 * rows. When a team is given, it also saves or deletes the three per-team notes of kinds picture,
 * position and trikot. Reading goes the other way: addExternalsFromCache fills each loaded
 * profile's pictures and the same three notes back in. Every database access goes through the
 * DBHelper singleton, and the picture lookup query is built once and then reused by this instance.
 */
package de.renlerel.t3sports.service;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import de.bellelor.typo3.model.PictureDAM;
import de.bellelor.typo3.service.PictureDAMService;
import de.renlerel.t3sports.db.DBHelper;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.model.Profile2Picture;
import de.renlerel.t3sports.model.Team;
import de.renlerel.t3sports.model.TeamNote;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class ProfileService {

    /**
     * Built on first use by getPictures4Profile and reused afterwards; its only argument is the
     * profile uid.
     */
    private PreparedQuery<PictureDAM> picture4ProfileQuery = null;

    protected ProfileService() {
    }

    /**
     * Returns null both when no cached row has this uid and when the lookup throws, since the
     * exception is logged and swallowed.
     */
    public Profile getProfileFromCache(int uid) {
        Profile profile = null;
        try {
            profile = getHelper().getProfileDao().queryForId(uid);
        } catch (SQLException e) {
            Log.e("cfc", "Error loading profile with uid " + uid, e);
        }
        return profile;
    }

    /**
     * A null or empty collection does nothing. Each profile is saved with the same team, so its
     * notes are stored for that team.
     */
    public void persistProfiles(Collection<Profile> profiles, Team forTeam) throws SQLException {
        if (profiles == null) {
            return;
        }

        for (Profile profile : profiles) {
            persistProfile(profile, forTeam);
        }
    }

    /**
     * Without a team, the team notes are neither written nor deleted.
     */
    public void persistProfile(Profile profile) throws SQLException {
        persistProfile(profile, null);
    }

    public void persistProfile(Profile profile, Team forTeam) throws SQLException {
        DBHelper dbh = getHelper();
        Dao<Profile, Integer> profileDao = dbh.getProfileDao();
        Dao<Profile2Picture, Integer> profile2PictureDao = dbh.getProfile2PictureDao();
        PictureDAMService pds = de.bellelor.typo3.service.Factory.getPictureDAMService();

        // persist profile
        profileDao.createOrUpdate(profile);

        // persist relations to profile pictures
        if (profile.getPictures() != null) {
            // Old links are removed only when the pictures list is non-null: null leaves existing
            // links untouched, while an empty list deletes them all and adds none.
            DeleteBuilder<Profile2Picture, Integer> delete = profile2PictureDao.deleteBuilder();
            delete.where().eq("profile", profile.getUid());
            profile2PictureDao.delete(delete.prepare());

            if (profile.getPictures() != null && profile.getPictures().size() > 0) {
                // Picture rows are saved before the links that point at them.
                pds.persistPictures(profile.getPictures());

                Profile2Picture pic4Profile = new Profile2Picture();
                pic4Profile.setProfile(profile);

                for (PictureDAM picDam : profile.getPictures()) {
                    // One link object is reused; create writes the generated id back into it, so
                    // resetting it to 0 makes each pass insert a new row. Three pictures give
                    // three link rows for this profile.
                    pic4Profile.setId(0);
                    pic4Profile.setPicture(picDam);
                    profile2PictureDao.create(pic4Profile);
                }
            }
        }

        // persist teamnotes if given
        if (forTeam != null) {
            // Each kind is handled on its own, so a null note for one kind removes only that
            // kind's stored note for this profile and team.
            persistTeamNote(profile.getTnpicture(), "picture", profile, forTeam);
            persistTeamNote(profile.getTnposition(), "position", profile, forTeam);
            persistTeamNote(profile.getTntrikot(), "trikot", profile, forTeam);
        }
    }

    private void persistTeamNote(TeamNote teamnote, String type, Profile forProfile, Team forTeam) throws SQLException {
        Dao<TeamNote, Integer> tndao = getHelper().getTeamNoteDao();
        // Null means the profile has no such note for this team, so any stored one is deleted
        // instead of being left in the cache.
        if (teamnote == null) {
            deleteTeamNote(type, forProfile, forTeam);
            return;
        }

        PictureDAMService pictureDAMService = de.bellelor.typo3.service.Factory.getPictureDAMService();
        // The attached media is saved first so the note can refer to it.
        if (teamnote.getMedia() != null) {
            pictureDAMService.persistPicture(teamnote.getMedia());
        }

        // Profile, team and kind are overwritten here because deleteTeamNote and
        // getTeamNoteFromCache look notes up by these three values.
        teamnote.setTeam(forTeam);
        teamnote.setProfile(forProfile);
        teamnote.setKindOfNote(type);
        tndao.createOrUpdate(teamnote);
    }

    private void deleteTeamNote(String type, Profile forProfile, Team forTeam) throws SQLException {
        Dao<TeamNote, Integer> tndao = getHelper().getTeamNoteDao();
        DeleteBuilder<TeamNote, Integer> del = tndao.deleteBuilder();
        // Matches on all three keys, so notes of other kinds or other teams for the same profile
        // stay.
        del.where().eq("kindofnote", type).and().eq("profile", forProfile.getUid()).and().eq("team", forTeam.getUid());
        tndao.delete(del.prepare());
    }

    private DBHelper getHelper() {
        return DBHelper.getInstance();
    }

    /**
     * Errors are handled per profile: a failure is logged and the loop moves on, so that profile
     * may keep some fields unset while later ones still load.
     */
    public void addExternalsFromCache(List<Profile> profiles, Team forTeam) {
        for (Profile profile : profiles) {
            try {
                profile.setPictures(getPictures4Profile(profile));
                profile.setTnpicture(getTeamNoteFromCache(profile, forTeam, "picture"));
                profile.setTnposition(getTeamNoteFromCache(profile, forTeam, "position"));
                profile.setTntrikot(getTeamNoteFromCache(profile, forTeam, "trikot"));
            } catch (SQLException e) {
                Log.e("cfc", "Error loading externals for profile: " + profile.getUid(), e);
            }
        }
    }

    /**
     * Returns the first matching note or null; if several match, which comes first is left to the
     * database.
     */
    private TeamNote getTeamNoteFromCache(Profile profile, Team team, String kindofnote) throws SQLException {
        QueryBuilder<TeamNote, Integer> query = getHelper().getTeamNoteDao().queryBuilder();
        query.where().eq("profile", profile.getUid()).and().eq("kindofnote", kindofnote).and().eq("team", team.getUid());
        PreparedQuery<TeamNote> prepared = query.prepare();
        List<TeamNote> results = getHelper().getTeamNoteDao().query(prepared);
        return (results.size() > 0) ? results.get(0) : null;
    }

    private List<PictureDAM> getPictures4Profile(Profile profile) {
        try {
            // Builds a select on pictures whose uid is in the picture column of the link rows for
            // one profile. The only placeholder is the one in the inner query, so index 0 below
            // sets it; for profile uid 42 the query returns the pictures linked to 42.
            if (picture4ProfileQuery == null) {
                QueryBuilder<Profile2Picture, Integer> pictures4profile = getHelper().getProfile2PictureDao().queryBuilder();
                pictures4profile.selectColumns("picture");
                SelectArg profileArg = new SelectArg();
                pictures4profile.where().eq("profile", profileArg);

                QueryBuilder<PictureDAM, Integer> builder = de.bellelor.typo3.db.DBHelper.getInstance().getPictureDAMDao().queryBuilder();
                builder.where().in("uid", pictures4profile);

                picture4ProfileQuery = builder.prepare();
            }

            picture4ProfileQuery.setArgumentHolderValue(0, profile.getUid());
            // Pictures are read through the picture library's own helper, not this app's DBHelper.
            return de.bellelor.typo3.db.DBHelper.getInstance().getPictureDAMDao().query(picture4ProfileQuery);
        } catch (SQLException e) {
            Log.e("cfc", "Error retrieving pictures for news with uid " + profile.getUid(), e);
        }
        // Null on failure, which addExternalsFromCache stores into the profile as is.
        return null;
    }
}
