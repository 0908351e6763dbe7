package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.model.PictureDAM;

/**
 * Join row linking a team to one picture. Neither side is auto-refreshed, so only their ids are
 * filled after a read.
 */
public class Team2Picture {

	public static final String TEAM_FIELD = "team";
	public static final String PICTURE_FIELD = "picture";

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = PICTURE_FIELD, foreign = true)
    PictureDAM picture;

    @DatabaseField(columnName = TEAM_FIELD, foreign = true)
    Team team;

    /**
     * Needed by ORMLite to create instances when reading rows.
     */
    public Team2Picture() {
    }

	public void setPicture(PictureDAM picture) {
		this.picture = picture;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public void setId(int id) {
		this.id = id;
	}
}
