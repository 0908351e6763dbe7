/*
 * Runs the news list, detail and gallery screens against a cache seeded with one stale entry. It
 * checks the list, refresh, sharing, navigation, swiping and zooming, plus server and cache
 * failures. Before each test, the event bus and the list and service statics are reset, the
 * database is opened, and the stale entry is stored. open() then builds the list activity and
 * waits for its loads. The failure tests wrap open() in Host.offline or Host.withoutTable. The
 * last tests post load events directly, call the rich-text preparer, and send synthetic two-finger
 * touches to an image view.
 */
package de.renlerel.cfc.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Date;

import de.renlerel.gson.DateDeserializer;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.bellelor.t3sportsbase.gallery.BaseGalleryActivity;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.news.NewsList;
import de.bellelor.typo3.db.DBHelper;
import de.bellelor.typo3.model.News;
import de.bellelor.typo3.service.NewsService;
import de.bellelor.typo3.util.RTE;
import de.greenrobot.event.EventBus;
import de.renlerel.cfc.Fresh;
import de.renlerel.cfc.Host;
import de.renlerel.cfc.R;
import de.renlerel.cfc.app.DBInitializer;
import de.renlerel.cfc.gallery.GalleryActivity;
import de.renlerel.ui.TouchImageView;

/** News: list from cache and server, refresh, share, detail with swipe, pictures in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void freshProcessWithAStaleNewsInTheCache() throws Exception {
        // Four class and field pairs are cleared, including the service's list, so news loaded in
        // an earlier test is not reused.
        Fresh.reset(EventBus.class, "defaultInstance", NewsList.class, "mDataList", NewsList.class, "webAccess", NewsList.class, "newsList",
                NewsService.class, "newsList");
        DBInitializer.init(RuntimeEnvironment.getApplication());
        // The deserializer reads the numeric datetime, set to the current time in seconds. Later
        // checks expect uid 999 to be gone after a server load.
        News stale = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create().fromJson("{uid: 999, title: 'Alte Meldung', tstamp: 1, datetime: " + System.currentTimeMillis() / 1000 + "}", News.class);
        // createOrUpdate stores the entry whether or not its id already exists.
        DBHelper.getInstance().getNewsDao().createOrUpdate(stale);
    }

    private ActivityController<NewsActivity> open() {
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        // Every test waits for the first loads before it touches the screen.
        Host.waitForLoads();
        return controller;
    }

    @Test
    public void listFromServerRowOpensDetailWithSwipeAndPicture() throws Exception {
        ActivityController<NewsActivity> controller = open();
        NewsActivity list = controller.get();
        assertTrue(Host.texts(list).contains("Heimsieg zum Saisonauftakt"));
        assertFalse(Host.texts(list).contains("Alte Meldung"));
        // After a server load, the stale entry is neither shown nor kept in the database.
        assertNull(DBHelper.getInstance().getNewsDao().queryForId(999));

        // share from the list: the current news' title goes into the share intent
        NewsList.getInstance().setCurrent(1);
        Host.waitForLoads();
        // ActivityChooserModel is reached by name through reflection. get(context,
        // "share_history.xml") returns the model behind the share action, and its intent is what a
        // share would send.
        Class<?> model = Class.forName("androidx.appcompat.widget.ActivityChooserModel");
        Method get = model.getMethod("get", android.content.Context.class, String.class);
        Method getIntent = model.getMethod("getIntent");
        get.setAccessible(true);
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(get.invoke(null, list, "share_history.xml"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Neuer Trikotsponsor"));

        // refresh loads the news from the server again
        Date loaded = de.bellelor.typo3.service.Factory.getRequestHistoryService().getTimestamp("news_latest", "news");
        // The request history time is taken before the refresh and compared after it; a later time
        // shows the refresh went to the server.
        shadowOf(list).clickMenuItem(R.id.refresh);
        Host.waitForLoads();
        assertTrue(de.bellelor.typo3.service.Factory.getRequestHistoryService().getTimestamp("news_latest", "news").after(loaded));

        RecyclerView rows = list.findViewById(R.id.item_list);
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 opens the news with id 502, passed as a string extra.
        assertEquals("502", intent.getStringExtra(BaseDetailFragment.ARG_ITEM_ID));

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Host.waitForLoads();
        assertTrue(Host.texts(detail).contains("Neuer Trikotsponsor"));
        assertTrue(Host.texts(detail).contains("Redaktion"));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // The detail pager opens on the clicked row's page, 1; page 2 then shows the following
        // news.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        Host.waitForLoads();
        assertTrue(Host.texts(detail).contains("Trainingslager beendet"));

        // the picture opens the gallery with all pictures of the news
        Host.shownPage(pager).findViewById(R.id.single_image).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery intent carries the uids of the news' pictures.
        assertTrue(gallery.getIntArrayExtra(BaseGalleryActivity.INTENT_ARG_UIDS).length > 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void serverErrorKeepsTheCachedListAndSaysSo() throws Exception {
        Host.offline(() -> {
            ActivityController<NewsActivity> controller = open();
            assertTrue(Host.texts(controller.get()).contains("Alte Meldung"));
            // With the server unreachable, the cached entry stays shown. A toast containing
            // "offline" reports the failure, and its text is also the failure message.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("offline"));
            controller.pause().stop().destroy();
        });
    }

    /**
     * The "large" qualifier selects the two-pane layout, so the detail pager sits inside the list
     * activity.
     */
    @Test
    @Config(qualifiers = "large")
    public void twoPanePictureOpensTheGalleryWhichSwipesAndZooms() {
        ActivityController<NewsActivity> controller = open();
        NewsActivity list = controller.get();
        assertTrue(list.findViewById(R.id.md_detail_container) != null);
        ViewPager pager = list.findViewById(R.id.viewPager);
        pager.setCurrentItem(2, false);
        Host.waitForLoads();
        Host.shownPage(pager).findViewById(R.id.single_image).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        int[] uids = intent.getIntArrayExtra(BaseGalleryActivity.INTENT_ARG_UIDS);
        // The three picture uids are passed in order.
        assertArrayEquals(new int[] {620, 621, 622}, uids);
        // The list is destroyed before the gallery is built from the recorded intent.
        controller.pause().stop().destroy();

        ActivityController<GalleryActivity> galleryController = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        GalleryActivity gallery = galleryController.get();
        Host.waitForLoads();
        ViewPager flow = gallery.findViewById(R.id.gallery_viewflow);
        assertEquals(3, flow.getAdapter().getCount());
        flow.setCurrentItem(1, false);
        Host.waitForLoads();
        assertEquals(1, flow.getCurrentItem());

        // After paging to item 1, child 1 is taken as the zoomable image.
        TouchImageView image = (TouchImageView) flow.getChildAt(1);
        pinch(image);
        // A pinch that spreads the fingers must leave the view scaled above 1.
        assertTrue(image.getScaleX() > 1f);

        // leaving the app for a moment and coming back keeps the picture
        galleryController.pause().stop().restart().start().resume();
        // Pause, stop, restart, start and resume walk through leaving and returning without
        // destroying the activity.
        Host.waitForLoads();
        assertEquals(1, flow.getCurrentItem());
    }

    @Test
    public void cacheErrorStillBringsTheServersNews() throws Exception {
        // withoutTable runs the block with the news table gone, so the cache read fails while the
        // server load still fills the list.
        Host.withoutTable(DBHelper.getInstance().getNewsDao(), () -> {
            ActivityController<NewsActivity> controller = open();
            assertTrue(Host.texts(controller.get()).toString(), Host.texts(controller.get()).contains("Heimsieg zum Saisonauftakt"));
            controller.pause().stop().destroy();
        });
    }

    @Test
    public void overlappingLoadsWithADialogCloseIt() {
        ActivityController<NewsActivity> controller = open();
        // Two loads flagged true start and finish in overlapping order; once both end, no dialog
        // may still be showing.
        EventBus.getDefault().post(new ActivityEvents.ThreadStarted("A", true));
        EventBus.getDefault().post(new ActivityEvents.ThreadStarted("B", true));
        EventBus.getDefault().post(new ActivityEvents.ThreadFinished("A", true));
        EventBus.getDefault().post(new ActivityEvents.ThreadFinished("B", true));
        Host.waitForLoads();
        // Every dialog shown during the test is checked, so none may stay open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aLinkThatIsNoUriStaysAsItIs() {
        // The href contains a space. The expected output keeps it as written, without the base
        // address, wrapped only in a paragraph.
        assertEquals("<p><a href=\"Fotos Saison.html\">Fotos</a></p>",
                RTE.prepareRTE("<a href=\"Fotos Saison.html\">Fotos</a>", "https://www.sportverein.example/"));
    }


    /** Two fingers that move apart on the view. */
    private static void pinch(View view) {
        // All events share this down time, and the event time grows by 20 ms per step.
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // Eleven steps: step 0 puts the first finger down, step 1 adds the second, and steps 2 to
        // 10 move both apart.
        for (int step = 0; step <= 10; step++) {
            // The spread grows 30 px per step, from 20 at step 0 to 320 at step 10. The fingers
            // move from x 280 and 320 out to -20 and 620 around x 300.
            float spread = 20 + step * 30;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 300 - spread;
            coords[0].y = 300;
            coords[1].x = 300 + spread;
            coords[1].y = 300;
            // Shifting pointer index 1 into the action makes the pointer-down event refer to the
            // second finger.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1
                    ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // At ACTION_DOWN only one pointer is counted, so only coords[0] is used.
            int count = step == 0 ? 1 : 2;
            // After the coordinates come meta state 0, button state 0, x and y precision 1, then
            // device id, edge flags, source and flags, all 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
