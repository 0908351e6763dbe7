/*
 * Common contract for getting a sensor by type and subscribing one listener to it.
 */
package de.renlerel.sensor;

public interface ISensorManager {
	ISensor getDefaultSensor(int type);
	
	void registerListener(ISensorEventListener listener, ISensor sensor, int rate);
	void unregisterListener(ISensorEventListener listener);
}
