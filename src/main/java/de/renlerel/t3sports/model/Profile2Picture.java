package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.model.PictureDAM;

/**
 * Join row linking a profile to one picture. Neither side is auto-refreshed, so only their ids are
 * filled after a read.
 */
public class Profile2Picture {

	public static final String PROFILE_FIELD = "profile";
	public static final String PICTURE_FIELD = "picture";

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = PICTURE_FIELD, foreign = true)
    PictureDAM picture;

    @DatabaseField(columnName = PROFILE_FIELD, foreign = true)
    Profile profile;

    /**
     * Needed by ORMLite to create instances when reading rows.
     */
    public Profile2Picture() {
    }

	public void setPicture(PictureDAM picture) {
		this.picture = picture;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public void setId(int id) {
		this.id = id;
	}
}
