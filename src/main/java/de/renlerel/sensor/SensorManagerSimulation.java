/*
 * Mirrors the Android manager but draws sensors and readings from the OpenIntents sensor
 * simulator, wrapping them in the simulation adapters before forwarding to the single stored
 * listener. The constructor connects to the simulator at once. Registering replaces the stored
 * listener; unregistering clears it and detaches this object.
 */
package de.renlerel.sensor;

import android.content.Context;

import org.openintents.sensorsimulator.hardware.Sensor;
import org.openintents.sensorsimulator.hardware.SensorEvent;
import org.openintents.sensorsimulator.hardware.SensorEventListener;
import org.openintents.sensorsimulator.hardware.SensorManagerSimulator;

public class SensorManagerSimulation implements ISensorManager, SensorEventListener {

	
	SensorManagerSimulator sensorManager;
	ISensorEventListener eventListener;
	
	public SensorManagerSimulation(Context context, String service) {
		sensorManager = SensorManagerSimulator.getSystemService(context, service);
		sensorManager.connectSimulator();
	}
	
	public ISensor getDefaultSensor(int type) {
		return new SensorSimulation(sensorManager.getDefaultSensor(type));
	}

	public void registerListener(ISensorEventListener listener, ISensor sensor, int rate) {
		eventListener = listener;
		// Only sensors from this manager's getDefaultSensor pass the cast to SensorSimulation.
		sensorManager.registerListener(this, ((SensorSimulation)sensor).getSensor(), rate);
	}
	
	public void unregisterListener(ISensorEventListener listener) {
		eventListener = null;
		sensorManager.unregisterListener(this);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		SensorSimulation simulatedSensor = new SensorSimulation(sensor);

		// A reading may still arrive after unregisterListener cleared the listener.
		if (eventListener != null) eventListener.onAccuracyChanged(simulatedSensor, accuracy);
	}

	public void onSensorChanged(SensorEvent event) {
		// The event is wrapped before the null check, so a wrapper is built even when no listener
		// receives it.
		SensorEventSimulation simulatedEvent = new SensorEventSimulation(event);
		
		if (eventListener != null) eventListener.onSensorChanged(simulatedEvent);
	}
}
