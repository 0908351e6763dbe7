package de.bellelor.t3sportsbase.gcm;

/**
 * A push topic offered by the server, read by Gson: the event key and its label for the user.
 */
public class EventType {

	String event;
	String label;

	public String getEvent() {
		return event;
	}

	public String getLabel() {
		return label;
	}
}
