/*
 * Always returns a new Android-backed manager as ISensorManager, one per call.
 */
package de.renlerel.sensor;

import android.content.Context;

public class SensorManagerFactory {
	public static ISensorManager getSensorManager(Context context, String service) {
		return new SensorManagerAndroid(context, service);
	}
}
