/*
 * Checks the club info screens against the club server's data: the list, and its detail pager,
 * where each item's button starts a link, a Facebook page or an activity. It also covers the
 * webcam, feedback and twitter screens. The detail helper opens the list, checks its rows and
 * opens the detail screen at the first item; press moves the pager to a position and clicks the
 * button of the page on screen. Reflection calls a method declared on the detail fragment's
 * superclass to feed it hand-made items, which shows whether url, resolver or activity wins.
 */
package de.renlerel.cfc.clubinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.bellelor.t3sportsbase.util.Item;
import de.greenrobot.event.EventBus;
import de.renlerel.cfc.Fresh;
import de.renlerel.cfc.Host;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.TwitterActivity;
import de.renlerel.cfc.feedback.FeedbackActivity;
import de.renlerel.cfc.stadion.WebcamActivity;

/** Club info: its list, HTML pages, link, Facebook and activity items; webcam, feedback and twitter. */
@RunWith(RobolectricTestRunner.class)
public class ClubInfoTest {

    @Before
    public void freshProcess() {
        // EventBus keeps its default instance in a static field that outlives each test's
        // application. Clearing it stops screens from earlier tests from still receiving this
        // test's events.
        Fresh.reset(EventBus.class, "defaultInstance");
    }


    /** Opens the detail screen at the first item and returns it. */
    private ClubInfoDetailActivity detail() {
        ClubInfoActivity info = Robolectric.buildActivity(ClubInfoActivity.class).setup().get();
        Host.waitForLoads();
        RecyclerView rows = info.findViewById(R.id.item_list);
        List<String> titles = new ArrayList<>();
        // Only rows laid out as child views are read, so titles may hold fewer entries than the
        // adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.list_item_title)).getText().toString());
        }
        // The adapter must hold eight items, and the first six titles are checked in order.
        assertEquals(8, rows.getAdapter().getItemCount());
        assertTrue(titles.toString(), titles.toString().startsWith("[Geschichte, Stadion, Kontakt, Website, Facebook, Webcam"));
        rows.getChildAt(0).performClick();
        // The detail screen is built from the intent that the row click queued, so it receives
        // whatever that click put in it.
        ClubInfoDetailActivity detail = Robolectric.buildActivity(ClubInfoDetailActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        Host.waitForLoads();
        return detail;
    }

    /** Shows the item at the position and presses its button; returns the started intent. */
    private static Intent press(ClubInfoDetailActivity detail, int position) {
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // The move has no smooth scroll, so the page is in place at once; the wait then lets its
        // fragment create its view.
        pager.setCurrentItem(position, false);
        Host.waitForLoads();
        // shownPage picks the child whose left edge equals the pager's scroll offset. That is the
        // page on screen, not a neighbour kept alive beside it.
        Host.shownPage(pager).findViewById(R.id.btn_start).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void pagesLinkFacebookAndActivities() {
        ClubInfoDetailActivity detail = detail();
        WebView page = Host.shownPage((ViewPager) detail.findViewById(R.id.viewPager)).findViewById(R.id.html_text);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("gegründet"));

        // Positions three to seven are the link, Facebook, webcam, feedback and twitter items; the
        // link item opens its URL with ACTION_VIEW.
        Intent link = press(detail, 3);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.club.example/", link.getDataString());
        assertTrue(press(detail, 4).getDataString().startsWith("https://m.facebook.com/"));
        assertEquals(WebcamActivity.class.getName(), press(detail, 5).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), press(detail, 6).getComponent().getClassName());
        assertEquals(TwitterActivity.class.getName(), press(detail, 7).getComponent().getClassName());

        // with the Facebook app installed, its own link is used
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new android.content.pm.ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        assertTrue(press(detail, 4).getDataString().startsWith("fb://facewebmodal/f?href=https://m.facebook.com/"));
    }

    @Test
    public void hiddenItemsAreLeftOutAndUrlWinsOverResolverAndActivity() throws Exception {
        // createList must leave out hidden items, and no item may have the id archiv.
        for (Item item : ClubInfoList.getInstance(RuntimeEnvironment.getApplication()).createList()) {
            assertTrue(!item.isHidden() && !item.getId().equals("archiv"));
        }
        ClubInfoDetailActivity detail = detail();
        ViewPager pager = detail.findViewById(R.id.viewPager);
        pager.setCurrentItem(3, false);
        Host.waitForLoads();
        View shown = Host.shownPage(pager);
        Fragment action = null;
        // The page fragments are children of the activity's first fragment; the loop keeps the one
        // whose view is the page on screen.
        for (Fragment f : detail.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            action = f.getView() == shown ? f : action;
        }
        // updateDetailsView is declared on the fragment's superclass and cannot be called
        // directly, so it is called by reflection to show a hand-made item.
        Method show = action.getClass().getSuperclass().getDeclaredMethod("updateDetailsView", Item.class);
        show.setAccessible(true);
        String facebook = "resolver: 'de.renlerel.cfc.clubinfo.FacebookAction', activity: 'de.renlerel.cfc.feedback.FeedbackActivity'}";
        // Gson parses this JSON leniently, accepting unquoted names and single quotes. The item
        // has a url, a resolver and an activity, and the click must open the url.
        show.invoke(action, new Gson().fromJson("{id: 'x', title: 'X', url: 'https://www.club.example/x', " + facebook, Item.class));
        shown.findViewById(R.id.btn_start).performClick();
        assertEquals("https://www.club.example/x", shadowOf(detail).getNextStartedActivity().getDataString());
        // Without a url, the resolver wins over the activity, so the click gives a Facebook link
        // instead of the feedback screen.
        show.invoke(action, new Gson().fromJson("{id: 'y', title: 'Y', " + facebook, Item.class));
        shown.findViewById(R.id.btn_start).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().contains("facebook"));
    }

    @Test
    public void webcamReloadsItsSnapshotWhenItsCountdownEndsAndSponsorsLink() {
        ActivityController<WebcamActivity> controller = Robolectric.buildActivity(WebcamActivity.class).setup();
        WebcamActivity webcam = controller.get();
        ImageView snapshot = webcam.findViewById(R.id.webcam);
        assertTrue(Host.waitUntil(() -> snapshot.getDrawable() != null));
        Drawable first = snapshot.getDrawable();
        // Advances the main looper's clock by 91 s at once; the snapshot must then be replaced by
        // a new drawable.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertTrue(Host.waitUntil(() -> snapshot.getDrawable() != null && snapshot.getDrawable() != first));
        assertNotSame(first, snapshot.getDrawable());

        webcam.findViewById(R.id.webcam_sponsor_makeit).performClick();
        assertTrue(shadowOf(webcam).getNextStartedActivity().getDataString().endsWith("[banner]=12"));

        // leaving the app for a moment (its state saved, its views kept), the countdown goes on on return
        ProgressBar countdown = webcam.findViewById(R.id.progressBar);
        // The same activity instance goes through leaving and returning, so the ProgressBar read
        // above is still its live view.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        int left = countdown.getProgress();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After five more seconds of looper time, the progress must be lower than it was on
        // return.
        assertTrue(countdown.getProgress() + " of " + left, countdown.getProgress() < left);
    }

    @Test
    public void feedbackStartsTheMailIntent() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btnMail).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        // The mail intent is wrapped in a chooser and read back from the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void twitterListsTheLatestPostsRefreshesAndSaysWhenItFails() throws Exception {
        TwitterActivity twitter = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        ListView posts = twitter.findViewById(android.R.id.list);
        assertTrue(Host.waitUntil(() -> posts.getAdapter().getCount() > 5));
        assertTrue(Host.texts(twitter).toString(), Host.texts(twitter).contains("Heimsieg zum Saisonauftakt"));

        // With every HTTP call failing, a refresh from the menu must show the error toast and keep
        // the posts already listed.
        Host.offline(() -> {
            shadowOf(twitter).clickMenuItem(R.id.refresh);
            Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fehler beim Abruf von Twitter"));
            assertTrue(posts.getAdapter().getCount() > 5);
        });
    }
}
