/*
 * Holds one person's data as stored columns plus a few plain fields that are filled later. The
 * annotated fields are read and written by ORMLite, while the picture list and the three TeamNote
 * references are set only through their setters. Readers use the getters, and getFirstPicture
 * derives a single picture from the list.
 */
package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.model.PictureDAM;

import java.util.Date;
import java.util.List;

/**
 * ORMLite entity and Gson target for a person of a team. uid is the primary key. Pictures and team
 * notes are not columns: ProfileService keeps them in their own tables and fills them from the cache.
 */
public class Profile {

	@DatabaseField(id = true)
	int uid;

	@DatabaseField
	String first_name;
	@DatabaseField
	String last_name;
	@DatabaseField
	String stage_name;
	@DatabaseField
	String nickname;
	@DatabaseField
	String position;
	@DatabaseField
	Date birthday;
	@DatabaseField
	String native_town;
	@DatabaseField
	String home_town;
	@DatabaseField
	String nationality;
	/**
	 * A primitive column, so a height that was never set stays 0 rather than null, and callers
	 * cannot tell a missing value from a real 0; weight behaves the same.
	 */
	@DatabaseField
	int height;
	@DatabaseField
	int weight;
	@DatabaseField
	Date duration_of_contract;
	@DatabaseField
	String summary;
	@DatabaseField
	String description;

	/**
	 * Stays null until setPictures is called, so a Profile just read from its table has no
	 * pictures yet.
	 */
	private List<PictureDAM> pictures;

	private TeamNote tnpicture;
	private TeamNote tnposition;
	private TeamNote tntrikot;

	public Profile() {
	}

	public int getUid() {
		return uid;
	}
	public String getFirst_name() {
		return first_name;
	}
	public String getLast_name() {
		return last_name;
	}
	public String getStage_name() {
		return stage_name;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPosition() {
		return position;
	}
	public Date getBirthday() {
		return birthday;
	}
	public String getNative_town() {
		return native_town;
	}
	public String getHome_town() {
		return home_town;
	}
	public String getNationality() {
		return nationality;
	}
	public int getHeight() {
		return height;
	}
	public int getWeight() {
		return weight;
	}
	public Date getDuration_of_contract() {
		return duration_of_contract;
	}
	public String getSummary() {
		return summary;
	}
	public String getDescription() {
		return description;
	}

	public List<PictureDAM> getPictures() {
		return pictures;
	}
	public void setPictures(List<PictureDAM> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Null while there are no pictures.
	 */
	public PictureDAM getFirstPicture() {
		// A null list and an empty list both give null; otherwise the result is the list's first
		// element, in whatever order the setter's caller gave.
		return (pictures != null && pictures.size() > 0) ? pictures.get(0) : null;
	}

	public TeamNote getTnpicture() {
		return tnpicture;
	}
	public void setTnpicture(TeamNote tnpicture) {
		this.tnpicture = tnpicture;
	}
	public TeamNote getTnposition() {
		return tnposition;
	}
	public void setTnposition(TeamNote tnposition) {
		this.tnposition = tnposition;
	}
	public TeamNote getTntrikot() {
		return tntrikot;
	}
	public void setTntrikot(TeamNote tntrikot) {
		this.tntrikot = tntrikot;
	}
}
