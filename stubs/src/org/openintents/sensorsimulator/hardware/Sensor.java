/*
 * STAND-IN for the OpenIntents SensorSimulator client: a sensor, wrapping the device's one.
 */
package org.openintents.sensorsimulator.hardware;

public class Sensor {

    final android.hardware.Sensor sensor;

    Sensor(android.hardware.Sensor sensor) {
        this.sensor = sensor;
    }
}
