/*
 * STAND-IN for the OpenIntents SensorSimulator client: receives sensor readings.
 */
package org.openintents.sensorsimulator.hardware;

public interface SensorEventListener {

    void onAccuracyChanged(Sensor sensor, int accuracy);

    void onSensorChanged(SensorEvent event);
}
