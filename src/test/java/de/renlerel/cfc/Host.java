package de.renlerel.cfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.renlerel.cfc.activity.CFCAppInitializer;
import de.renlerel.net.HttpManager;
import de.renlerel.util.ThreadHandler;
import okhttp3.OkHttpClient;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** The host's side of a run: lets the app's background loads finish and reads what a window shows. */
public final class Host {

    private Host() {
    }

    /**
     * The device clock runs at the machine's time, as a device's does; Robolectric's starts at the epoch.
     * Set before the application of each run (the start and every test) is created; registered in
     * META-INF/services.
     */
    public static final class DeviceClock implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        }
    }

    /** Runs the main looper (its clock too) until the app's threads and AsyncTasks have finished, at most 10 s. */
    public static void waitForLoads() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean running = ThreadHandler.getInstance().isAnyThreadRunning()
                    || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
            quiet = running ? 0 : quiet + 1;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most 10 s; true when it holds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            waitForLoads();
        }
        return condition.getAsBoolean();
    }

    /** A test step that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step while every call of the app's HTTP client fails with "offline", as without network. The app is
     * initialised first, once per process as its first screen does, since that builds a new client.
     */
    public static void offline(Step step) throws Exception {
        Field inited = BaseActivity.class.getDeclaredField("inited");
        inited.setAccessible(true);
        if (!inited.getBoolean(null)) {
            new CFCAppInitializer().init(RuntimeEnvironment.getApplication());
            inited.set(null, true);
            waitForLoads();
        }
        Field client = HttpManager.class.getDeclaredField("sClient");
        client.setAccessible(true);
        Object online = client.get(null);
        client.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        try {
            step.run();
        } finally {
            client.set(null, online);
        }
    }

    /** Runs the step while the DAO's table is missing, so that reading it fails as on a database error; then creates it again. */
    public static void withoutTable(Dao<?, ?> dao, Step step) throws Exception {
        TableUtils.dropTable(dao, false);
        try {
            step.run();
        } finally {
            TableUtils.createTable(dao);
        }
    }

    /** The page of the pager that is on screen. */
    public static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** The text of the TextView with the id below the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
