/*
 * Bridges the Android sensor service to the backend-neutral interfaces: it registers itself with
 * the platform, then wraps each platform callback and forwards it to the one stored
 * ISensorEventListener. Registering again replaces the stored listener, and unregistering clears
 * it and detaches this object from all sensors.
 */
package de.renlerel.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorManagerAndroid implements ISensorManager, SensorEventListener {

	SensorManager sensorManager;
	ISensorEventListener eventListener;
	
	public SensorManagerAndroid(Context context, String service) {
		sensorManager = (SensorManager) context.getSystemService(service);
	}
	
	public ISensor getDefaultSensor(int type) {
		return new SensorAndroid(sensorManager.getDefaultSensor(type));
	}

	public void registerListener(ISensorEventListener listener, ISensor sensor, int rate) {
		eventListener = listener;
		// The sensor must come from this class's getDefaultSensor, since any other ISensor fails
		// the cast.
		sensorManager.registerListener(this, ((SensorAndroid)sensor).getSensor(), rate);
	}
	
	public void unregisterListener(ISensorEventListener listener) {
		eventListener = null;
		sensorManager.unregisterListener(this);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		SensorAndroid androidSensor = new SensorAndroid(sensor);

		if(eventListener != null) {
			eventListener.onAccuracyChanged(androidSensor, accuracy);
		}
	}

	public void onSensorChanged(SensorEvent event) {
		if(eventListener != null) {
			SensorEventAndroid androidEvent = new SensorEventAndroid(event);
			
			eventListener.onSensorChanged(androidEvent);
		}
	}
}
