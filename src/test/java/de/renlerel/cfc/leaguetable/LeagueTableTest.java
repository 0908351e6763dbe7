/*
 * Loads the league table screen from the server and checks its rows: colour marks, the own club in
 * bold, logos, change arrows and the toolbar title. When offline, the load error appears in a
 * dialog whose OK button finishes the screen. A plain unit test parses a mark rule string and
 * reads marks by zero-based row.
 */
package de.renlerel.cfc.leaguetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import de.bellelor.t3sportsbase.leagueTable.LeagueTable;
import de.greenrobot.event.EventBus;
import de.renlerel.cfc.Fresh;
import de.renlerel.cfc.Host;
import de.renlerel.cfc.R;

/** The league table of the last round, and the error dialog whose OK closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTableTest {

    @Before
    public void freshProcess() {
        // The EventBus default and the LeagueTable singleton are both static. Clearing them makes
        // the screen load its table anew instead of reusing the previous test's.
        Fresh.reset(EventBus.class, "defaultInstance", LeagueTable.class, "instance");
    }

    @Test
    public void standingsWithMarksChangesOwnClubLogosAndTitle() {
        LeagueTableActivityNew table = Robolectric.buildActivity(LeagueTableActivityNew.class).setup().get();
        ListView lines = table.findViewById(android.R.id.list);
        // The table has six rows; waiting for six laid-out children means both the load and the
        // list's layout have finished.
        assertTrue(Host.waitUntil(() -> lines.getChildCount() == 6));
        Toolbar toolbar = table.findViewById(R.id.toolbar);
        assertEquals(" Tabelle Regionalliga Nord", toolbar.getTitle().toString());

        View first = lines.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(R.id.position)).getText().toString());
        // Marks are checked by the resource each row background was created from: green for the
        // first row, red for the sixth.
        assertEquals(R.drawable.leaguepos_green, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.leaguepos_red, shadowOf(lines.getChildAt(5).getBackground()).getCreatedFromResId());
        int own = 0;
        for (int i = 0; i < 6; i++) {
            TextView team = lines.getChildAt(i).findViewById(R.id.team);
            if (team.getText().toString().equals("CFC 67")) {
                own++;
                assertEquals(Typeface.BOLD, team.getTypeface().getStyle());
            }
            assertNotNull(((ImageView) lines.getChildAt(i).findViewById(R.id.icon_logo)).getDrawable());
            int change = shadowOf(((ImageView) lines.getChildAt(i).findViewById(R.id.icon_change)).getDrawable()).getCreatedFromResId();
            assertTrue(change == R.drawable.table_up || change == R.drawable.table_down || change == R.drawable.table_eq);
        }
        // Exactly one row carries the own club's name, and that row is set in bold.
        assertEquals(1, own);
    }

    @Test
    public void networkErrorShowsADialogWhoseOkClosesTheScreen() throws Exception {
        Host.offline(() -> {
            LeagueTableActivityNew table = Robolectric.buildActivity(LeagueTableActivityNew.class).setup().get();
            Host.waitForLoads();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // The IOException's offline text reaches the dialog's message.
            assertTrue(shadowOf(dialog).getMessage().toString().contains("offline"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.waitForLoads();
            assertTrue(table.isFinishing());
        });
    }

    @Test
    public void tableMarksRules() {
        TableMarks marks = new TableMarks();
        // Groups are separated by |, and each group holds row numbers and colours joined by ;. Row
        // numbers are one-based while getMark takes a zero-based index, so getMark(0) is row 1.
        // Row 2 appears in two groups, and getMark(1) expects the later group's rot. Row 5 names
        // two colours, and the first, yellow, is expected.
        marks.init("1,2;gruen|5;gelb,rot|17,18;rot|2;rot");
        assertEquals(R.drawable.leaguepos_green, marks.getMark(0));
        assertEquals(R.drawable.leaguepos_red, marks.getMark(1));
        assertEquals(R.drawable.leaguepos_yellow, marks.getMark(4));
        assertEquals(R.drawable.leaguepos_red, marks.getMark(17));
        // Row 3 belongs to no group and null rules mark nothing, so both give 0.
        assertEquals(0, marks.getMark(2));
        TableMarks none = new TableMarks();
        none.init(null);
        assertEquals(0, none.getMark(0));
    }
}
