/*
 * Backend-neutral view of one sensor reading: its sensor type and value array.
 */
package de.renlerel.sensor;

public interface ISensorEvent {
	public abstract int getType();
	
	public abstract float[] getValues();
}
