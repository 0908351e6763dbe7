/*
 * Callback that managers invoke with backend-neutral sensors and readings instead of platform
 * types.
 */
package de.renlerel.sensor;

public interface ISensorEventListener {
	void onAccuracyChanged(ISensor sensor, int accuracy);

	void onSensorChanged(ISensorEvent event);
}
