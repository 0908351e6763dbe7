/*
 * Robolectric tests that run the app's services against the club's server over the network,
 * checking both what the services return and what they write to the database. The expected numbers
 * follow ClubServer's data set. That set has five news items, a squad of 16 players and two
 * coaches, six teams playing a double round robin, and round 4 running. Each test opens the
 * database first, and several read back from the cache what the previous call loaded. The push
 * test registers, reads and deletes a subscriber through the pushd API in that order.
 */
package de.renlerel.t3sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import de.bellelor.t3sportsbase.gcm.EventType;
import de.bellelor.t3sportsbase.gcm.EventTypeLoader;
import de.bellelor.t3sportsbase.gcm.ServerUtilities;
import de.bellelor.t3sportsbase.preferences.PrefManager;
import de.bellelor.typo3.model.News;
import de.renlerel.cfc.app.DBInitializer;
import de.renlerel.net.HTTPLoader;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.Team;
import de.renlerel.t3sports.service.Factory;
import de.renlerel.t3sports.service.LeagueTableService;

/** The app's own loads from the club's server (its stand-in, stubs/server), and what they persist. */
@RunWith(RobolectricTestRunner.class)
public class ServerLoadTest {

    private Context context;

    @Before
    public void openDatabase() {
        // Kept in a field for the push test, which needs a Context for ServerUtilities and
        // PrefManager.
        context = RuntimeEnvironment.getApplication();
        DBInitializer.init(context);
    }

    @Test
    public void newsAreLoadedWithPicturesAndPersisted() throws Exception {
        List<News> news = de.bellelor.typo3.service.Factory.getNewsService().loadNews();
        assertEquals(5, news.size());
        assertTrue(news.get(0).getFirstPicture().getSmall().startsWith("https://www.club.example/"));
        // All five loaded news items must also be in the news table.
        assertEquals(5, de.bellelor.typo3.db.DBHelper.getInstance().getNewsDao().countOf());
        // News at index 2 carries three pictures on the server, and all must be stored and
        // returned for it.
        assertEquals(news.get(2).getPictures().size(),
                de.bellelor.typo3.service.Factory.getNewsService().getPictures4News(news.get(2)).size());
    }

    @Test
    public void squadIsLoadedAndCachedWithPlayersAndCoaches() throws Exception {
        // Loading persists the team, so the cached read right after finds it by the same key.
        Factory.getTeamService().loadTeamFromServer("cfc1");
        Team team = Factory.getTeamService().getCachedTeam("cfc1", true);
        // The last squad entry has no optional details, and it still has to be counted.
        assertEquals(16, team.getPlayers().size());
        assertEquals(2, team.getCoaches().size());
        assertEquals("Keller", team.getPlayers().iterator().next().getLast_name());
    }

    @Test
    public void seasonAndMatchesWithExternals() throws Exception {
        List<Match> season = Factory.getMatchService().loadCurrentSaison();
        // Six teams playing each other twice give 10 rounds, and the own team plays once per
        // round.
        assertEquals(10, season.size());
        List<Match> cached = Factory.getMatchService().getCachedCurrentSaison();
        assertEquals(10, cached.size());
        // The cached season is expected in date order.
        assertTrue(cached.get(0).getDate().before(cached.get(9).getDate()));

        Match next = Factory.getMatchService().getNextMatchFromServer();
        // A match that is still running counts as next as well as last on the server.
        assertTrue(next.getStatus() < Match.STATE_FINISHED);
        assertEquals(next.getUid(), Factory.getMatchService().getCachedNextMatch().getUid());

        Match last = Factory.getMatchService().getLastMatchFromServer();
        Match full = Factory.getMatchService().loadFullMatchFromServer(last.getUid());
        // The full load asks for the externals: 11 starting players, referees and ticker notes,
        // which the server only sends for a match that has kicked off.
        assertEquals(11, full.getPlayersHome().size());
        assertNotNull(full.getReferees().getReferee());
        assertFalse(full.getMatchNotes().isEmpty());
    }

    @Test
    public void tickerNotesOfTheRunningMatchAreStored() throws Exception {
        Match running = Factory.getMatchService().getLastMatchFromServer();
        // On the server, round 4 kicks off 30 minutes before it starts and counts as running for
        // 105 minutes, so this holds only within about 75 minutes of the server's start.
        assertEquals(Match.STATE_RUNNING, running.getStatus());
        // The first load finds notes and returns true; the second load right after is expected to
        // return false, with no new notes in between.
        assertTrue(Factory.getMatchNoteService().loadNotesFromServer(running));
        Factory.getMatchNoteService().addCachedMatchNotes(running);
        // Notes added from the cache must point back to the running match's uid.
        assertEquals(running.getUid(), running.getMatchNotes().get(0).getMatch());
        assertFalse(Factory.getMatchNoteService().loadNotesFromServer(running));
    }

    @Test
    public void leagueTableHasTheLastRoundAndCompetition() throws Exception {
        LeagueTableService.LeagueTableInfo table = Factory.getLeagueTableService().loadCurrentTable();
        // Six teams give six lines per round, and the first line has position 1.
        assertEquals(6, table.getLastScores().size());
        assertEquals(1, table.getLastScores().get(0).getPosition());
        assertEquals("Regionalliga Nord", table.getCompetition().getName());
        assertNotNull(table.getCompetition().getLogo().getSmall());
    }

    @Test
    public void pushTopicsRegistrationAndUnregistration() throws Exception {
        List<EventType> topics = new EventTypeLoader().loadEventTypesFromServer();
        assertEquals("news", topics.get(0).getEvent());

        ServerUtilities.register(context, "token-1", Arrays.asList("news", "ltgoals"));
        // The pushd id is saved to the preferences by register() and read back here to address the
        // subscriber.
        String id = PrefManager.getPushdId(context);
        String subscriptions = HTTPLoader.loadUrl("https://www.club.example/api/pushd/subscriber/" + id + "/subscriptions");
        // The stored subscriptions must list each registered topic with ignore_message false.
        assertTrue(subscriptions, subscriptions.contains("\"ltgoals\":{\"ignore_message\":false}"));

        ServerUtilities.unregister(context, id);
        try {
            HTTPLoader.loadUrl("https://www.club.example/api/pushd/subscriber/" + id);
            // After unregister the server answers 404, which loadUrl is expected to turn into an
            // IOException.
            fail("subscriber still there");
        } catch (IOException expected) {
        }
    }

    @Test(expected = IOException.class)
    public void unknownMatchIsAnError() throws Exception {
        // No match has uid 99999, so the server answers 404 and the load must throw.
        Factory.getMatchService().loadMatchFromServer(99999);
    }
}
