/*
 * Turns location fixes and orientation-sensor readings into a rotation angle for a CompassView so
 * it points toward a fixed target Location. The owner drives it through lifecycle calls: onCreate
 * picks a location provider and draws from the last known fix, onResume subscribes to location and
 * sensor updates, and onPause unsubscribes. onLocationChanged stores the newest fix in
 * lastLocation, which onSensorChanged needs before it redraws. Both paths end in updateCompass,
 * which combines the bearing to the target, the device heading and the screen rotation.
 */
package de.renlerel.cfc.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import de.renlerel.sensor.ISensor;
import de.renlerel.sensor.ISensorEvent;
import de.renlerel.sensor.ISensorEventListener;
import de.renlerel.sensor.ISensorManager;
import de.renlerel.sensor.SensorManagerFactory;

public class CompassController implements ISensorEventListener, LocationListener {

	public static final String LOG_TAG = "COMPASS";

	private CompassView compassView;

	/**
	 * Target point for displaying compass.
	 */
	private Location target;

	/**
	 * Set only by onLocationChanged; while it is null, orientation events are dropped.
	 */
	public Location lastLocation;

	private Context context;

	private ISensorManager sensorManager;

	LocationManager locationManager;
	/**
	 * Chosen once in onCreate; null means no provider was found, and onCreate, onResume and
	 * onPause then do nothing further (see isValid).
	 */
	private String provider;

	public CompassController(Location target, Context context, CompassView compassView) {
		super();
		this.target = target;
		this.compassView = compassView;
		this.context = context;
	}

	public void onCreate() {

		sensorManager = SensorManagerFactory.getSensorManager(context, Context.SENSOR_SERVICE);
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();

		// Passing false lets a disabled provider be chosen too, and an empty Criteria imposes no
		// requirements.
		provider = locationManager.getBestProvider(criteria, false);

		if (isValid()) {

			// Checked before getLastKnownLocation, which throws a SecurityException when location
			// permission is missing.
			if (!isPermissionGranted()) {
				Log.i(LOG_TAG, "Permission for location is revoked");
				return;
			}

			Location location = locationManager.getLastKnownLocation(provider);
			// Initialize the location fields
			if (location != null) {
				Log.i(LOG_TAG, "Provider " + provider + " has been selected.");
				// This initial draw uses heading 0 and does not set lastLocation, so sensor events
				// still wait for the first onLocationChanged.
				updateCompass(location, 0);
			}
		} else {
            Log.e(LOG_TAG, "No location provider found.");
		}

	}

	public boolean isPermissionGranted() {
		// Below Android 6.0 permissions are granted at install time, so the result is true;
		// otherwise both fine and coarse location must be granted.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| (
						context.checkSelfPermission( Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED && 
						context.checkSelfPermission( Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED
				   );
	}

	private boolean isValid() {
		return provider != null;
	}

	/**
	 * Request updates at startup
	 */
	public void onResume() {

		if (!isValid()) {
			return;
		}
		if (!isPermissionGranted()) {
			return;
		}

		// Location updates arrive at most every 400 ms and only after at least 1 metre of
		// movement.
		locationManager.requestLocationUpdates(provider, 400, 1, this);
		if (sensorManager != null) {
			ISensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

	}

	public void onDestroy() {
	}

	/**
	 * Stop updates when Activity is paused
	 */
	public void onPause() {
		if (!isValid()) {
			return;
		}
		locationManager.removeUpdates(this);
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void resetCompass() {
		compassView.setDirection(0);
	}
	
	/**
	 * Worked example: a heading of 30 on a display at ROTATION_90 gives orientation 120; with a
	 * bearing of 45 the view is set to 180 - 120 + 45 = 105 degrees.
	 */
	private void updateCompass(Location location, int orientation) {

		// Degrees east of true north from the current fix to the target, in the range -180 to 180;
		// the cast below drops the fraction.
		float bearing = location.bearingTo(target);

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		// The display's rotation in degrees (0, 90, 180 or 270) is added to the heading before the
		// angle is computed.
		switch (display.getRotation()) {
		case Surface.ROTATION_90:
			orientation += 90;
			break;

		case Surface.ROTATION_180:
			orientation += 180;
			break;

		case Surface.ROTATION_270:
			orientation += 270;
			break;

		default:
			break;
		}

		int rotation = 180 - orientation + (int) bearing;
		compassView.setDirection(rotation);

	}

	@Override
	public void onLocationChanged(Location location) {
		this.lastLocation = location;
		updateCompass(location, 0);

	}

	@Override
	public void onProviderDisabled(String provider) {
		// Notify user that provider has been disabled
		Toast.makeText(context, "Disabled provider " + provider, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onProviderEnabled(String provider) {
		// Notify user that a new provider has been enabled
		Toast.makeText(context, "Enabled new provider " + provider, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onAccuracyChanged(ISensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(ISensorEvent event) {
		// Events from other sensor types are ignored.
		if (Sensor.TYPE_ORIENTATION != event.getType()) {
			return;
		}
		// Get the current heading from the azimuth.
		int rotation = (int) event.getValues()[0];

		if (lastLocation != null) {
			updateCompass(lastLocation, rotation);
		}

	}

}
