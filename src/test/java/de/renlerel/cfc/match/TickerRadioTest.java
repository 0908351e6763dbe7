/*
 * Exercises the live ticker screen and the radio service under Robolectric, after resetting the
 * event bus, decorator cache, match lists and the radio manager's statics. The ticker test reads
 * the activity's private match by reflection and removes one note from memory and from the
 * database. It then advances the main looper's clock so the refresh countdown ends, and waits
 * until the note is back in both places. The radio test binds a directly created service to the
 * shadow application and registers fake media for every stream. It plays a station from the list,
 * then feeds the notification's actions back into the service by hand.
 */
package de.renlerel.cfc.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import de.bellelor.t3sportsbase.match.MatchList;
import de.bellelor.t3sportsbase.match.detail.MatchDecorator;
import de.bellelor.t3sportsbase.match.detail.RadioFragment.LiveStreamSource;
import de.bellelor.t3sportsbase.radio.PlaybackStatus;
import de.bellelor.t3sportsbase.radio.RadioManager;
import de.bellelor.t3sportsbase.radio.RadioService;
import de.greenrobot.event.EventBus;
import de.renlerel.cfc.Fresh;
import de.renlerel.cfc.Host;
import de.renlerel.cfc.R;
import de.renlerel.cfc.match.detail.RadioFragment;
import de.renlerel.t3sports.db.DBHelper;
import de.bellelor.t3sportsbase.match.BaseTickerActivity;
import de.renlerel.t3sports.model.Match;

import java.lang.reflect.Field;

/** The live ticker of the running match, refreshed on its countdown, and the live radio. */
@RunWith(RobolectricTestRunner.class)
public class TickerRadioTest {

    @Before
    public void freshProcess() {
        Fresh.reset(EventBus.class, "defaultInstance", MatchDecorator.class, "instanceCache",
                MatchList.class, "matchListNext", MatchList.class, "matchListPast",
                RadioManager.class, "instance", RadioManager.class, "service");
    }

    @Test
    public void tickerShowsTheRunningMatchAndFetchesNewNotesWhenItsCountdownEnds() throws Exception {
        ActivityController<TickerActivity> controller = Robolectric.buildActivity(TickerActivity.class).setup();
        TickerActivity ticker = controller.get();
        // The list and its adapter exist only after the match has loaded, so both are polled for.
        assertTrue(Host.waitUntil(() -> ticker.findViewById(R.id.list) != null
                && ((ListView) ticker.findViewById(R.id.list)).getAdapter() != null));
        assertTrue(Host.texts(ticker).toString(), Host.texts(ticker).toString().contains("4. Spieltag"));
        assertTrue(Host.texts(ticker).contains("Tickermeldungen..."));

        // the device misses a note the server has: the next refresh brings it back
        Host.waitForLoads();
        // The ticker's match sits in a private field of the base class. Reflection lets the test
        // edit the very notes the screen holds.
        Field field = BaseTickerActivity.class.getDeclaredField("match");
        field.setAccessible(true);
        Match match = (Match) field.get(ticker);
        int uid = match.getUid();
        // The note count before removal; the refresh must restore exactly this many.
        int notes = match.getMatchNotes().size();
        match.getMatchNotes().remove(0);
        // Removing the note from both memory and the database means only a fresh fetch can bring
        // it back.
        DBHelper.getInstance().getMatchNoteDao().deleteById(uid * 100);
        // Advancing the looper's clock by 50 simulated seconds lets the refresh countdown run out
        // without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // the note is stored in the background; the ticker takes the match when its event reaches the main thread
        assertTrue(Host.waitUntil(() -> {
            try {
                // The field is read anew on each poll, since the match object stored in it is
                // replaced when the event arrives.
                return DBHelper.getInstance().getMatchNoteDao().idExists(uid * 100)
                        && ((Match) field.get(ticker)).getMatchNotes().size() == notes;
            } catch (java.sql.SQLException | IllegalAccessException e) {
                // A failed query or field read counts as "not yet", so the poll keeps trying until
                // it times out.
                return false;
            }
        }));
        ListView notesList = ticker.findViewById(R.id.list);
        // The adapter must hold two more rows than there are notes; for example, 10 notes give 12
        // rows.
        assertTrue(Host.waitUntil(() -> notesList.getAdapter().getCount() == notes + 2));

        // paused for a moment, the countdown to the next refresh goes on when the ticker is back
        ProgressBar countdown = ticker.findViewById(R.id.progressBar);
        controller.pause().resume();
        // Read right after resuming. Five more simulated seconds must lower it, which shows the
        // countdown runs again after the pause.
        int left = countdown.getProgress();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(countdown.getProgress() + " of " + left, countdown.getProgress() < left);

        // turned, as on rotation, the restored views get the match again
        controller.recreate();
        Host.waitForLoads();
        // recreate destroyed and rebuilt the activity, so the new instance is fetched from the
        // controller instead of using the old reference.
        assertTrue(Host.texts(controller.get()).toString(), Host.texts(controller.get()).toString().contains("4. Spieltag"));
    }

    @Test
    public void radioPlaysPausesAndStopsWithItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        // bindService for this component now hands out this instance's binder, so the activity and
        // the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(null));
        for (LiveStreamSource stream : new RadioFragment.RadioResources().getStreamSources(app)) {
            // Each stream URL gets fake media lasting 600000 ms with no preparation delay, so any
            // station can be prepared and played without network.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream.getUrl()), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }

        ActivityController<TickerActivity> controller = Robolectric.buildActivity(TickerActivity.class).setup();
        TickerActivity ticker = controller.get();
        Host.waitUntil(() -> ticker.findViewById(R.id.list) != null);
        Host.waitForLoads();
        shadowOf(ticker).clickMenuItem(R.id.menu_match_radio);
        Host.waitForLoads();
        ListView stations = ticker.findViewById(R.id.listview);
        // Three stations are listed. Clicking position 2 plays the third, which the manager
        // reports as index 2.
        assertEquals(3, stations.getAdapter().getCount());
        shadowOf(stations).performItemClick(2);
        Host.waitForLoads();
        assertEquals(PlaybackStatus.PLAYING, service.getStatus().getStatus());
        assertEquals(2, RadioManager.getService().getCurrentStationPlaying());
        assertEquals("Clubradio", ((android.widget.TextView) ticker.findViewById(R.id.playInfo)).getText().toString());

        // the media notification: its first action pauses and plays, the second stops, a tap opens the ticker
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Tapping the notification opens the ticker: the content intent's saved intent targets
        // that activity.
        assertEquals(TickerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Robolectric does not deliver pending intents, so each action's saved intent is passed to
        // onStartCommand directly, with rising start ids.
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 2);
        assertEquals(PlaybackStatus.PAUSED, service.getStatus().getStatus());
        // The notification is read again after the pause, because its first action now resumes
        // instead of pausing.
        notification = shadowOf(service).getLastForegroundNotification();
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 3);
        assertEquals(PlaybackStatus.PLAYING, service.getStatus().getStatus());
        service.onStartCommand(shadowOf(notification.actions[1].actionIntent).getSavedIntent(), 0, 4);
        assertEquals(PlaybackStatus.STOPPED, service.getStatus().getStatus());
        // Stopping also removes the foreground notification.
        assertNull(shadowOf(service).getLastForegroundNotification());

        // leaving the ticker unbinds the radio; a second unbind has nothing left to release
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        // Pausing the ticker adds one unbound connection.
        controller.pause();
        // A second unbind through a fresh manager handle must add nothing, so the count stays
        // exactly one above the value taken before the pause.
        RadioManager.with(ticker, RadioService.class, null).unbind();
        assertEquals(unbound + 1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
