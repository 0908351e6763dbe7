package de.renlerel.cfc.twitter;

/**
 * One post of the club's timeline.
 */
public class Item {

	String headline;

	public Item(String headline) {
		this.headline = headline;
	}

	public String getHeadline() {
		return headline;
	}
}
