/*
 * Opens the main screen, clicks each of its six tiles in turn and checks that the intent started
 * names the expected screen. It then builds that screen from the same intent, lets its background
 * loads finish and checks that the screen has not finished itself.
 */
package de.renlerel.cfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.renlerel.cfc.activity.CFC67Activity;
import de.renlerel.cfc.clubinfo.ClubInfoActivity;
import de.renlerel.cfc.leaguetable.LeagueTableActivityNew;
import de.renlerel.cfc.match.ScheduleActivity;
import de.renlerel.cfc.match.TickerActivity;
import de.renlerel.cfc.news.NewsActivity;
import de.renlerel.cfc.team.TeamMemberActivity;

/** The main screen, started as the app starts, and its six tiles, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void eachTileOpensItsScreen() {
        Activity main = Robolectric.buildActivity(CFC67Activity.class).setup().get();
        // Tiles and screens are parallel arrays: the tile at index i must open the screen at index
        // i.
        int[] tiles = {R.id.btnNews, R.id.btnSchedule, R.id.btnTable, R.id.btnTeam, R.id.btnLiveticker, R.id.btnMore};
        Class<?>[] screens = {NewsActivity.class, ScheduleActivity.class, LeagueTableActivityNew.class,
                TeamMemberActivity.class, TickerActivity.class, ClubInfoActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // Each click starts exactly one activity, so the next queued intent is the one this
            // tile started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());

            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            Host.waitForLoads();
            // A screen that finishes itself during or after its load fails here, named by its
            // simple class name.
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
        }
    }
}
