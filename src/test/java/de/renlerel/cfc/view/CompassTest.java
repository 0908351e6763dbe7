/*
 * Robolectric tests of the compass logo in CFC67Activity. The first test feeds a simulated
 * location fix and an orientation event, then checks how far the logo turned. It then opens the
 * logo's dialog twice, once for the position text and once for the maps intent. Last, it switches
 * the rotate-logo preference off and checks that the logo stops following the sensor. The second
 * test opens the dialog without any fix. The setup registers a shadow orientation sensor and
 * grants both location permissions before either activity is built, so the activity built in each
 * test finds that sensor.
 */
package de.renlerel.cfc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import de.bellelor.t3sportsbase.preferences.Constants;
import de.bellelor.t3sportsbase.preferences.PrefEvents;
import de.greenrobot.event.EventBus;
import de.renlerel.cfc.Host;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFC67Activity;

/** The compass logo: it turns towards the stadium, and its dialog tells position, distance and the way. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    /**
     * Target of bearing and distance, with coordinates set in device(); JUnit builds a new
     * instance per test, so it is set again each time.
     */
    private final Location stadium = new Location("cfc");
    private Sensor orientation;

    @Before
    public void device() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Events for this sensor carry the azimuth in degrees as values[0].
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(orientation);
        stadium.setLatitude(50.842204);
        stadium.setLongitude(12.945628);
    }

    /**
     * Each call builds a new Location at the same point, so the expected bearing and distance can
     * be computed from it apart from what the activity received.
     */
    private Location here(String provider) {
        Location here = new Location(provider);
        here.setLatitude(50.80);
        here.setLongitude(12.90);
        here.setTime(System.currentTimeMillis());
        return here;
    }

    @Test
    public void logoTurnsToTheStadiumAndDialogTellsTheWay() {
        CFC67Activity main = Robolectric.buildActivity(CFC67Activity.class).setup().get();
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // An empty Criteria with enabledOnly false picks a provider even if it is disabled; the
        // fix is then sent under that provider's name.
        String provider = locations.getBestProvider(new android.location.Criteria(), false);
        shadowOf(locations).simulateLocation(here(provider));
        Host.waitForLoads();
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {30f, 0f, 0f}).build());

        CompassView logo = main.findViewById(R.id.imageCompass);
        // Expected turn is 180 minus azimuth plus the bearing to the stadium, cut to whole
        // degrees: about 34° from here, so with azimuth 30 it is 150 + 34 = 184.
        assertEquals(180 - 30 + (int) here(provider).bearingTo(stadium), logo.direction);

        main.findViewById(R.id.imageCompass).performClick();
        Host.waitForLoads();
        // Item 0 of the logo's dialog opens a second dialog with the position text.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Host.waitForLoads();
        String info = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
        float distance = here(provider).distanceTo(stadium);
        // The cast binds to distance before the integer division, so about 5685 m gives "5km";
        // latitude 50.80 written in degrees and minutes is 50:48, which begins with the asserted
        // text.
        assertTrue(info, info.contains((int) distance / 1000 + "km") && info.contains("Breite: 50:4"));

        main.findViewById(R.id.imageCompass).performClick();
        Host.waitForLoads();
        // Item 1 starts an ACTION_VIEW intent whose daddr is the stadium's coordinates, not the
        // current position.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent maps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getDataString(), maps.getDataString().contains("daddr=50.842204,12.945628"));

        // switching ROTATE_LOGO off stops the compass
        main.getSharedPreferences(Constants.PREFS_USER, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREFS_USER_ROTATELOGO, false).commit();
        // Writing the preference alone is not enough here; the Changed event for its key is what
        // the logo's owner is expected to react to.
        EventBus.getDefault().post(new PrefEvents.Changed(Constants.PREFS_USER_ROTATELOGO));
        Host.waitForLoads();
        // With rotation off the direction is reset to 0, and the 90° event that follows must not
        // move it.
        assertEquals(0, logo.direction);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {90f, 0f, 0f}).build());
        assertEquals(0, logo.direction);
    }

    @Test
    public void withoutAFixTheDialogSaysSo() {
        // No location is simulated in this test, so the activity has no fix.
        CFC67Activity main = Robolectric.buildActivity(CFC67Activity.class).setup().get();
        main.findViewById(R.id.imageCompass).performClick();
        Host.waitForLoads();
        // Without a fix, item 1 shows the no-position message instead of starting the maps intent,
        // which the null check below confirms.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Host.waitForLoads();
        assertEquals(main.getString(R.string.compass_no_position),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
