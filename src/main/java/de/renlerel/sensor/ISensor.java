/*
 * Marker type that lets callers hold a sensor without depending on its backend.
 */
package de.renlerel.sensor;

public interface ISensor {

}
