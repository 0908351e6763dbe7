/*
 * Drives the schedule and match detail screens under Robolectric, and also calls the match helpers
 * directly. Before each test, Fresh resets the statics of the event bus, the decorator cache and
 * MatchList, so each test starts as in a new process. The screen tests build an activity, wait
 * through Host for its background loads, click a row, and read back the intent it started.
 * Robolectric only records that intent, so the test passes it to a newly built detail activity.
 * The remaining tests build model objects from JSON with Gson and check the formatting and report
 * helpers without any screen.
 */
package de.renlerel.cfc.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.match.MatchList;
import de.greenrobot.event.EventBus;
import de.renlerel.cfc.Fresh;
import de.renlerel.cfc.Host;
import de.renlerel.cfc.R;
import de.renlerel.cfc.app.DBInitializer;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchReport;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.util.MatchReportBuilder;
import de.renlerel.t3sports.util.Profiles;
import de.bellelor.t3sportsbase.match.detail.MatchDecorator;
import org.robolectric.RuntimeEnvironment;

/** Schedule tabs and rows, a row opening the match detail with its views, and a second visit. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void freshProcess() {
        // The arguments come in class and field-name pairs, six pairs here, so lists and load
        // state left by an earlier test cannot leak into this one.
        Fresh.reset(EventBus.class, "defaultInstance", MatchDecorator.class, "instanceCache",
                MatchList.class, "matchListNext", MatchList.class, "matchListPast",
                MatchList.class, "cachedDataLoading", MatchList.class, "webDataLoading");
        // The active schedule type is not among the reset fields, so it is set back to the
        // upcoming list explicitly.
        MatchList.setActiveType(MatchList.ScheduleType.TYPE_NEXT);
    }

    /** The rows of the tab on screen, once it shows some. */
    private static RecyclerView rows(ScheduleActivity schedule) {
        // Polls until the shown page's list has at least one child row. The result of waitUntil is
        // not checked here, so a timeout only shows up later, when the caller reads a missing
        // child.
        Host.waitUntil(() -> shownList(schedule).getChildCount() > 0);
        return shownList(schedule);
    }

    private static RecyclerView shownList(ScheduleActivity schedule) {
        // Looks inside the page the pager currently shows, so after setCurrentItem the same lookup
        // returns the other tab's list.
        return Host.shownPage((ViewPager) schedule.findViewById(R.id.viewpager)).findViewById(R.id.item_list);
    }

    @Test
    public void tabsRowsDetailViewsAndSecondVisit() {
        // setup() runs the activity through create, start, post-create, resume and visible, so its
        // loads begin at once.
        ActivityController<ScheduleActivity> controller = Robolectric.buildActivity(ScheduleActivity.class).setup();
        ScheduleActivity schedule = controller.get();
        // A wait follows every action that starts background work, before any view is read.
        Host.waitForLoads();
        View upcoming = rows(schedule).getChildAt(0);
        // The first upcoming match has no result yet, so its score cell holds the placeholder.
        assertEquals("- : -", Host.text(upcoming, R.id.lm_match_score));

        // the phone layout has no match menu; a menu click still works
        shadowOf(schedule).clickMenuItem(R.id.menu_match_report);

        ((ViewPager) schedule.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        Host.waitForLoads();
        // Row 1 of the past tab must show digits on both sides, such as "2 : 1". The score text
        // doubles as the failure message, so a failure shows what was found.
        View finished = rows(schedule).getChildAt(1);
        assertTrue(Host.text(finished, R.id.lm_match_score), Host.text(finished, R.id.lm_match_score).matches("\\d+ : \\d+"));
        finished.performClick();
        // Clicking a row only records the started intent; it is read back here and its target
        // class is checked.
        Intent intent = shadowOf(schedule).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The detail is built from the recorded intent, so it receives the extras the row put in.
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        Host.waitForLoads();
        List<String> summary = Host.texts(detail);
        // The detail must show the same score text as the row that opened it.
        assertTrue(summary.toString(), summary.contains(Host.text(finished, R.id.lm_match_score)));
        // Each menu item switches the detail to another view. A wait after each click lets that
        // view's data load before its texts are joined and searched.
        shadowOf(detail).clickMenuItem(R.id.menu_match_lineup);
        Host.waitForLoads();
        assertTrue(Host.texts(detail).toString(), Host.texts(detail).toString().contains("Frank Berger"));
        shadowOf(detail).clickMenuItem(R.id.menu_match_report);
        Host.waitForLoads();
        assertTrue(Host.texts(detail).toString(), Host.texts(detail).toString().contains("Spieltag endete"));
        shadowOf(detail).clickMenuItem(R.id.menu_match_ticker);
        Host.waitForLoads();
        // Here a single visible text must match exactly, not just a substring of all texts joined.
        assertTrue(Host.texts(detail).toString(), Host.texts(detail).contains("Anpfiff"));

        // leaving the schedule and opening it again shows the list again
        controller.pause().stop().destroy();
        // The second schedule is built after the first is destroyed, while the MatchList statics
        // still hold the first visit's data. In that state its list must fill again.
        ScheduleActivity again = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        Host.waitForLoads();
        assertEquals("- : -", Host.text(rows(again).getChildAt(0), R.id.lm_match_score));
    }

    /** The threads a screen's spinner waits for: started and not yet finished. */
    public static class Spinner {
        /**
         * Holds thread ids in start order. An id started twice is listed twice and needs two
         * finish events to disappear, because remove drops only the first match.
         */
        final List<String> running = new ArrayList<>();

        /**
         * Once registered, EventBus calls onEventMainThread methods on the main thread, chosen by
         * parameter type.
         */
        public void onEventMainThread(ActivityEvents.ThreadStarted started) {
            running.add(started.threadId);
        }

        public void onEventMainThread(ActivityEvents.ThreadFinished finished) {
            // threadId is a String, so remove(Object) is used. A finish with an id never started
            // leaves the list unchanged.
            running.remove(finished.threadId);
        }
    }

    @Test
    public void aListCreatedLaterLoadsAndEveryLoadEnds() {
        // With no activity, the database is opened directly before MatchList loads.
        DBInitializer.init(RuntimeEnvironment.getApplication());
        Spinner spinner = new Spinner();
        // Registered before the first load, so every start event is recorded.
        EventBus.getDefault().register(spinner);
        // The upcoming list is created and loaded first, so the past list created afterwards
        // starts while the season data is already stored.
        MatchList.getInstance(MatchList.ScheduleType.TYPE_NEXT).onFirstCreate();
        Host.waitForLoads();
        MatchList past = MatchList.getInstance(MatchList.ScheduleType.TYPE_PAST);
        past.onFirstCreate();
        Host.waitForLoads();
        // The list's own toString serves as the failure message.
        assertTrue(past.toString(), past.getCount() > 0);
        // the second web load finds the season up to date and asks no server; it ends all the same
        assertEquals(new ArrayList<String>(), spinner.running);
    }

    @Test
    public void upcomingMatchCountsDownToKickOff() {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        Host.waitForLoads();
        // Row 1 of the upcoming tab is a match that has not kicked off yet.
        View upcoming = rows(schedule).getChildAt(1);
        upcoming.performClick();
        Intent intent = shadowOf(schedule).getNextStartedActivity();
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        Host.waitForLoads();
        TextView countdown = detail.findViewById(R.id.match_countdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The item id extra is a string. It is parsed into the match uid that keys the decorator
        // cache.
        int uid = Integer.parseInt(detail.getIntent().getStringExtra(BaseDetailFragment.ARG_ITEM_ID));
        // The millisecond gap to kick-off is divided by 86400000 (24 × 60 × 60 × 1000) with
        // integer truncation. A kick-off 2.5 days away gives 2, so the text must start with "2
        // Tag".
        long days = (MatchDecorator.getInstance(uid).getMatch().getDate().getTime() - System.currentTimeMillis()) / 86400000;
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith(days + " Tag"));
    }

    @Test
    public void lineupWithoutASystemPutsTheKeeperAloneAndTheRestInOneLine() {
        // Gson reads leniently, so unquoted keys and single quotes parse. The home system is "0"
        // and there are three home players.
        Match match = new com.google.gson.Gson().fromJson("{uid: 9001, system_home: '0', playersHome: ["
                + "{uid: 1, last_name: 'Eins'}, {uid: 2, last_name: 'Zwei'}, {uid: 3, last_name: 'Drei'}]}", Match.class);
        match.setFullyLoaded(true);
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // With last names only and "-" as the separator, the first player stands alone before it
        // and the other two follow comma-separated: "Eins - Zwei, Drei".
        MatchDecorator.getInstance(match).showLineUp(view, Match.HOME, Profiles.LAST_ONLY, "-");
        assertEquals("Eins - Zwei, Drei", view.getText().toString());
    }

    @Test
    public void aReportWithoutTextAndANameWithoutLastNameShowNothingOfTheirOwn() {
        Match reported = new Match();
        reported.setMatchReport(new MatchReport());
        reported.getMatchReport().setReport("Bericht");
        MatchReportBuilder builder = new MatchReportBuilder(null, reported);
        // With report text, position 2 is the report item; once the report text is an empty
        // string, it is not.
        assertTrue(builder.isItemMatchReport(2));
        Match unreported = new Match();
        unreported.setMatchReport(new MatchReport());
        unreported.getMatchReport().setReport("");
        // The same builder is reused through setMatch, so its answers must follow the new match
        // and not the first one.
        builder.setMatch(unreported);
        assertFalse(builder.isItemMatchReport(2));
        assertFalse(builder.isItemHeadline(1));

        // A profile with only a first name formats to that name in both orders, with no separator
        // and no empty last name around it.
        Profile marek = new com.google.gson.Gson().fromJson("{uid: 4, first_name: 'Marek'}", Profile.class);
        assertEquals("Marek", Profiles.formatProfile(marek, Profiles.FIRST_LAST, "-"));
        assertEquals("Marek", Profiles.formatProfile(marek, Profiles.LAST_FIRST, "-"));
    }
}
