package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.model.PictureDAM;

/**
 * ORMLite entity and Gson target for a competition (league or cup) of a season. uid is the primary key.
 */
public class Competition {

	@DatabaseField(id = true)
	int uid;

	@DatabaseField
	String name;
	@DatabaseField
	String short_name;
	@DatabaseField
	int saison;

	/**
	 * Colour marks of the league table, in the format that BaseTableMarks.init reads.
	 */
	@DatabaseField
	String tableMarks;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	PictureDAM logo;

	/**
	 * Needed by ORMLite to create instances when reading rows.
	 */
	public Competition() {
	}

	public int getUid() {
		return uid;
	}
	public String getName() {
		return name;
	}
	public String getShort_name() {
		return short_name;
	}
	public int getSaison() {
		return saison;
	}
	public String getTableMarks() {
		return tableMarks;
	}
	public PictureDAM getLogo() {
		return logo;
	}
}
