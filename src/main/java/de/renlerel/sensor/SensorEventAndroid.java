package de.renlerel.sensor;

import android.hardware.SensorEvent;

/**
 * Returns the Android event's own fields; the values array is shared, not copied.
 */
public class SensorEventAndroid implements ISensorEvent {

	SensorEvent event;

	public SensorEventAndroid(SensorEvent event) {
		this.event = event;
	}

	public int getType() {
		return event.sensor.getType();
	}

	public float[] getValues() {
		return event.values;
	}
}
