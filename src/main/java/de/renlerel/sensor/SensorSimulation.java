/*
 * Wraps a simulator sensor as an ISensor; the simulation manager unwraps it on registration.
 */
package de.renlerel.sensor;

import org.openintents.sensorsimulator.hardware.Sensor;

public class SensorSimulation implements ISensor {

	private Sensor sensor;
	
	public SensorSimulation(Sensor sensor) {
		this.sensor = sensor;
	}
	
	public Sensor getSensor() { return sensor; }
	
}
