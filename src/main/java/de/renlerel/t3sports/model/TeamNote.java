/*
 * ORMLite entity for a note tied to a team or a profile, with its content in value or in a linked
 * PictureDAM. The FIELD constants name the columns in the annotations below, so query code can use
 * the same strings.
 */
package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.model.PictureDAM;

public class TeamNote {
	public static final String KIND_OF_POSITION = "position";
	public static final String KIND_OF_TRIKOT = "trikot";
	public static final String KIND_OF_PICTURE = "picture";

	public static final String FIELD_KIND_OF_NOTE = "kindofnote";
	public static final String FIELD_TEAM = "team";
	public static final String FIELD_PROFILE = "profile";

	@DatabaseField
	private int type;
	
	@DatabaseField
	private String value;
	
	/**
	 * foreignAutoRefresh makes ORMLite load the whole PictureDAM row when a note is read; a note
	 * without media stores null.
	 */
	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh=true)
	private PictureDAM media;
	
	/**
	 * uid is the primary key and is set by the caller, not generated.
	 */
	@DatabaseField(id=true)
	private int uid;
	

	@DatabaseField(columnName=FIELD_KIND_OF_NOTE)
	private String kindOfNote;
	
	/**
	 * A foreign field without auto refresh: on read, only the team's id is filled in.
	 */
	@DatabaseField(columnName=FIELD_TEAM,foreign=true)
	private Team team;
	
	@DatabaseField(columnName=FIELD_PROFILE,foreign=true)
	private Profile profile;
	
	@DatabaseField
	private int tstamp;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public PictureDAM getMedia() {
		return media;
	}

	public void setMedia(PictureDAM media) {
		this.media = media;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getKindOfNote() {
		return kindOfNote;
	}

	public void setKindOfNote(String kindOfNote) {
		this.kindOfNote = kindOfNote;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

}
