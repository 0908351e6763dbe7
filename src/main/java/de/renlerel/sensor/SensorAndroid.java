/*
 * Wraps an Android sensor as an ISensor; the Android manager unwraps it on registration.
 */
package de.renlerel.sensor;

import android.hardware.Sensor;

public class SensorAndroid implements ISensor {
	private Sensor sensor;
	
	public SensorAndroid(Sensor sensor) {
		this.sensor = sensor;
	}
	
	public Sensor getSensor() { return sensor; }
}
