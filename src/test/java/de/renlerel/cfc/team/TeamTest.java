/*
 * Checks the squad list and the member detail screens. Before each test, the event bus and member
 * list statics are reset, and the team service's static obsolete flag is set by reflection.
 * lines() squeezes one detail page into a single string of the name and its label and value rows,
 * so one assertion can check a whole page. The second test runs the offline case, calls
 * freshProcess again, and repeats with the alias table missing.
 */
package de.renlerel.cfc.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import de.bellelor.t3sportsbase.team.MemberList;
import de.greenrobot.event.EventBus;
import de.renlerel.cfc.Fresh;
import de.renlerel.cfc.Host;
import de.renlerel.cfc.R;
import de.renlerel.t3sports.db.DBHelper;
import de.renlerel.t3sports.service.TeamService;

/** The squad list, a member's detail with its profile lines, swiping, and Up back to the list. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Before
    public void freshProcess() throws ReflectiveOperationException {
        Fresh.reset(EventBus.class, "defaultInstance", MemberList.class, "memberList");
        // a new process asks the server for the team once
        Field obsolete = TeamService.class.getDeclaredField("teamObsolete");
        // teamObsolete is a private static field, so set(null, true) writes the class's value.
        obsolete.setAccessible(true);
        obsolete.set(null, true);
    }

    /** The info lines shown on the pager's page on screen, as "label: value". */
    private static String lines(ViewPager pager) {
        // Reads the page currently on screen, so it follows setCurrentItem.
        View page = Host.shownPage(pager);
        ViewGroup list = page.findViewById(R.id.datalist);
        // The name comes first, then each row as "|label: value", giving for example "Name|Alter:
        // 18|Größe: 172 cm".
        StringBuilder sb = new StringBuilder(Host.text(page, R.id.profile_name));
        for (int j = 0; j < list.getChildCount(); j++) {
            sb.append('|').append(Host.text(list.getChildAt(j), R.id.title)).append(": ").append(Host.text(list.getChildAt(j), R.id.value));
        }
        return sb.toString();
    }

    @Test
    public void squadDetailSwipeAndUp() {
        TeamMemberActivity team = Robolectric.buildActivity(TeamMemberActivity.class).setup().get();
        RecyclerView rows = team.findViewById(R.id.item_list);
        // Waits for the adapter and all 18 members, not just the first rows.
        assertTrue(Host.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 18));
        View keeper = rows.getChildAt(0);
        assertEquals("Keller, Jonas", Host.text(keeper, R.id.profile_name));
        assertEquals("Tor", Host.text(keeper, R.id.profile_position));
        assertEquals("1", Host.text(keeper, R.id.profile_trikot));
        // After scrolling to the last position, the last laid-out child is the final member.
        rows.scrollToPosition(17);
        Host.waitForLoads();
        assertEquals("Kranz, Uwe", Host.text(rows.getChildAt(rows.getChildCount() - 1), R.id.profile_name));

        rows.scrollToPosition(0);
        Host.waitForLoads();
        // Row 0 is clicked only after scrolling back to the top, so child 0 is the first member
        // again.
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(team).getNextStartedActivity();
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        Host.waitForLoads();
        ViewPager pager = detail.findViewById(R.id.viewPager);
        String keeperLines = lines(pager);
        // The birthday and contract dates are not fixed, so only the text around them is matched,
        // using startsWith, contains and endsWith.
        assertTrue(keeperLines, keeperLines.startsWith("Jonas Keller|Geburtstag: "));
        assertTrue(keeperLines, keeperLines.contains("|Alter: 18|Geburtsort: Chemnitz|Wohnort: Chemnitz|Größe: 172 cm|Gewicht: 68 kg|Vertrag bis: "));
        assertTrue(keeperLines, keeperLines.endsWith("|Nationalität: deutsch"));

        // a contract already ended is left out; a profile without details has no lines
        pager.setCurrentItem(14, false);
        // Page 14 holds a member whose contract has ended; page 15 holds a profile without detail
        // rows.
        Host.waitForLoads();
        assertFalse(lines(pager), lines(pager).contains("Vertrag bis"));
        pager.setCurrentItem(15, false);
        Host.waitForLoads();
        // With no rows, only the name is left, and it starts with a space.
        assertEquals(" Marek", lines(pager));

        // Up (android.R.id.home) navigates to the list screen this names; the host records no Up navigation
        assertEquals(TeamMemberActivity.class, detail.getListActivityClass());
    }

    @Test
    public void serverErrorEndsTheSpinnerAndCacheErrorStillBringsTheSquad() throws Exception {
        Host.offline(() -> {
            TeamMemberActivity team = Robolectric.buildActivity(TeamMemberActivity.class).setup().get();
            Host.waitForLoads();
            // With the server unreachable, the toolbar spinner must end up GONE rather than keep
            // running.
            assertEquals(View.GONE, team.findViewById(R.id.toolbar_progress_bar).getVisibility());
        });

        // The offline run has filled the statics, so they are reset before the cache error case.
        freshProcess();
        // The alias table is missing for this run, yet all 18 members must still appear.
        Host.withoutTable(DBHelper.getInstance().getDataAliasDao(), () -> {
            TeamMemberActivity team = Robolectric.buildActivity(TeamMemberActivity.class).setup().get();
            RecyclerView rows = team.findViewById(R.id.item_list);
            assertTrue(Host.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 18));
        });
    }
}
