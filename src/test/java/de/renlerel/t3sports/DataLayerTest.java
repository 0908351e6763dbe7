/*
 * Robolectric tests of the database that DBInitializer.init opens for the application. One test
 * lists the tables in sqlite_master and requires a fixed set of names. The other parses a team
 * from JSON with Gson, persists it through the team service and reads it back from the cache. It
 * then checks the team's profiles, birthday, picture, shirt number and coaches. It also checks
 * that a player can be fetched through the profile service alone.
 */
package de.renlerel.t3sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.renlerel.cfc.app.DBInitializer;
import de.renlerel.gson.DateDeserializer;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.model.Team;
import de.renlerel.t3sports.service.Factory;

/** The app's database, opened as the app opens it, and the services' round trips through it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void openDatabase() {
        // Runs before each test, so every test reaches the helper through
        // DBInitializer.getHelper() after init.
        DBInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void databaseHasTheTablesOfBothHelpers() {
        assertEquals("cfc67.db", DBInitializer.getHelper().getDatabaseName());
        List<String> tables = new ArrayList<>();
        Cursor c = DBInitializer.getHelper().getReadableDatabase()
                .rawQuery("select name from sqlite_master where type = 'table'", null);
        while (c.moveToNext()) {
            // Names are lowercased so the check does not depend on the case used in the table
            // declarations.
            tables.add(c.getString(0).toLowerCase());
        }
        c.close();
        for (String table : new String[] {"profile", "team", "match", "matchnote", "matchreport", "competition",
                "teamnote", "dataalias", "profile2picture", "team2picture", "profile2team", "profile2match",
                "matchreport2picture", "news", "news2picture", "picturedam", "requesttime"}) {
            // The message carries every table found, so a failure shows what is there besides what
            // is missing.
            assertTrue(table + " in " + tables, tables.contains(table));
        }
    }

    @Test
    public void teamKeepsItsProfilesPicturesAndNotes() throws Exception {
        // Keys are unquoted and strings single-quoted, which Gson accepts because its
        // fromJson(String) reads leniently. The second player has only a last name and no
        // pictures.
        String json = "{uid: 7, name: 'CFC 67', short_name: 'CFC',"
                + " players: [{uid: 71, first_name: 'Max', last_name: 'Muster', birthday: 631152000,"
                + "   height: 184, pictures: [{uid: 710, small: 'https://www.club.example/p/710.png'}],"
                + "   tntrikot: {uid: 7101, value: '9'}},"
                + "  {uid: 72, last_name: 'Zweiter'}],"
                + " coaches: [{uid: 79, first_name: 'Erik', last_name: 'Trainer'}], supporters: []}";
        // The DateDeserializer must read the birthday as seconds: 631152000 is asserted below as
        // 631152000000 milliseconds.
        Team team = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create()
                .fromJson(json, Team.class);

        Factory.getTeamService().persistTeam(team);
        Team cached = Factory.getTeamService().getCachedTeam(7, true);

        assertEquals("CFC 67", cached.getName());
        // The cached players are copied to a list and expected to come back with uid 71 first.
        List<Profile> players = new ArrayList<>(cached.getPlayers());
        assertEquals(2, players.size());
        Profile first = players.get(0);
        assertEquals("Muster", first.getLast_name());
        assertEquals(new Date(631152000000L), first.getBirthday());
        assertEquals(184, first.getHeight());
        assertEquals(710, first.getFirstPicture().getUid());
        assertEquals("9", first.getTntrikot().getValue());
        // A profile persisted without pictures gives null for its first picture rather than
        // failing.
        assertNull(players.get(1).getFirstPicture());
        assertEquals("Trainer", cached.getCoaches().iterator().next().getLast_name());
        // Player 72 is found through the profile service, so persisting the team also stores each
        // profile on its own.
        assertNotNull(Factory.getProfileService().getProfileFromCache(72));
    }
}
