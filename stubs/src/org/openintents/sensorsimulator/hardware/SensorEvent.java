/*
 * STAND-IN for the OpenIntents SensorSimulator client: a sensor reading.
 */
package org.openintents.sensorsimulator.hardware;

public class SensorEvent {

    public final int type;
    public final float[] values;

    SensorEvent(int type, float[] values) {
        this.type = type;
        this.values = values;
    }
}
