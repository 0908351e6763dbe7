/*
 * STAND-IN for the OpenIntents SensorSimulator client, which talks to a desktop program that stands in
 * for a device's sensors; neither is served here. Only the members that the app calls, handed on to the
 * device's own SensorManager.
 */
package org.openintents.sensorsimulator.hardware;

import android.content.Context;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

public class SensorManagerSimulator {

    private final SensorManager sensorManager;
    private final Map<SensorEventListener, android.hardware.SensorEventListener> listeners = new HashMap<>();

    private SensorManagerSimulator(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public static SensorManagerSimulator getSystemService(Context context, String service) {
        return new SensorManagerSimulator((SensorManager) context.getSystemService(service));
    }

    /** There is no simulator program to connect to: the device's sensors answer. */
    public void connectSimulator() {
    }

    public Sensor getDefaultSensor(int type) {
        android.hardware.Sensor sensor = sensorManager.getDefaultSensor(type);
        return sensor == null ? null : new Sensor(sensor);
    }

    public boolean registerListener(final SensorEventListener listener, final Sensor sensor, int rate) {
        android.hardware.SensorEventListener forward = new android.hardware.SensorEventListener() {
            @Override
            public void onSensorChanged(android.hardware.SensorEvent event) {
                listener.onSensorChanged(new SensorEvent(event.sensor.getType(), event.values));
            }

            @Override
            public void onAccuracyChanged(android.hardware.Sensor s, int accuracy) {
                listener.onAccuracyChanged(sensor, accuracy);
            }
        };
        listeners.put(listener, forward);
        return sensorManager.registerListener(forward, sensor.sensor, rate);
    }

    public void unregisterListener(SensorEventListener listener) {
        android.hardware.SensorEventListener forward = listeners.remove(listener);
        if (forward != null) {
            sensorManager.unregisterListener(forward);
        }
    }
}
