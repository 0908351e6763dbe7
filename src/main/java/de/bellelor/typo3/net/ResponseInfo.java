/*
 * Holds timing and memory figures for a response; toString reports memory used and time.
 */
package de.bellelor.typo3.net;

public class ResponseInfo {
	float inittime;
	float time;
	long mem_init;
	long mem_end;
	long mem_used;

	@Override
	public String toString() {
		return "Mem used: " + mem_used + " - Time: " + time;
	}
}
