/*
 * Adapts a sensor-simulator reading to ISensorEvent, returning the event's own type field and
 * values array rather than a copy.
 */
package de.renlerel.sensor;

import org.openintents.sensorsimulator.hardware.SensorEvent;

public class SensorEventSimulation implements ISensorEvent {

	SensorEvent event;
	public SensorEventSimulation(SensorEvent event) {
		this.event = event;
	}
	public int getType() {
		return event.type;
	}

	public float[] getValues() {
		return event.values;
	}

}
