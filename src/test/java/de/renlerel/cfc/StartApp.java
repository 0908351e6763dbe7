package de.renlerel.cfc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import de.bellelor.t3sportsbase.gallery.BaseGalleryActivity;

/**
 * The app's start on this machine: Robolectric, its host here, creates CFC67 and launches CFC67Activity,
 * or the screen given as -Dscreen (a class name below de.renlerel.cfc, e.g. news.NewsActivity), against
 * the stand-in server. It waits for the loads, prints the window's visible texts and saves a PNG of it
 * under target/. Run: mvn -q test -Dtest=StartApp [-Dscreen=news.NewsActivity]; the gallery takes its
 * pictures' uids as -Dpictures=620,621,622.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "activity.CFC67Activity");
        Class<? extends Activity> cls = Class.forName("de.renlerel.cfc." + screen).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (System.getProperty("pictures") != null) {
            intent.putExtra(BaseGalleryActivity.INTENT_ARG_UIDS,
                    Arrays.stream(System.getProperty("pictures").split(",")).mapToInt(Integer::parseInt).toArray());
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        Host.waitForLoads();

        System.out.println("== " + cls.getSimpleName());
        for (String text : Host.texts(activity)) {
            System.out.println(text);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png);
    }
}
