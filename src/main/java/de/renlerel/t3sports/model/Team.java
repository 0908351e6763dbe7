/*
 * Holds one team as an ORMLite entity, with a caller-supplied uid, a name, a short name, a club,
 * an age group, a comment, a timestamp and an optional logo picture that is loaded automatically
 * on read. The coach, player and supporter collections and the picture list have no columns here.
 * They stay null until set through their setters. Those setters take Lists while the getters
 * return Collections.
 */
package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.model.PictureDAM;

import java.util.Collection;
import java.util.List;

public class Team {

	/**
	 * The id is caller-set, not generated, so saving another Team with the same uid targets the
	 * same row.
	 */
	@DatabaseField(id = true)
    int uid;
	
	@DatabaseField
	String name;
	@DatabaseField
	String short_name;
	
    /**
     * This is nullable, so a team can exist without a logo. When one is set, its PictureDAM row is
     * fetched together with the team.
     */
    @DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
    PictureDAM logo;
    
    /**
     * None of these three collections is persisted, so a freshly read Team returns null from their
     * getters.
     */
    private Collection<Profile> coaches;
    private Collection<Profile> players;
    private Collection<Profile> supporters;
    
    private List<PictureDAM> pictures;
    
    @DatabaseField
    private int club;
    
	@DatabaseField
    private int agegroup;
	
	@DatabaseField
	private String comment;
	
	@DatabaseField
	private int tstamp;
	
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShort_name() {
		return short_name;
	}
	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public PictureDAM getLogo() {
		return logo;
	}

	public void setLogo(PictureDAM logo) {
		this.logo = logo;
	}

	public Collection<Profile> getCoaches() {
		return coaches;
	}

	public void setCoaches(List<Profile> coaches) {
		this.coaches = coaches;
	}

	public Collection<Profile> getPlayers() {
		return players;
	}

	public void setPlayers(List<Profile> players) {
		this.players = players;
	}

	public Collection<Profile> getSupporters() {
		return supporters;
	}

	public void setSupporters(List<Profile> supporters) {
		this.supporters = supporters;
	}

	public List<PictureDAM> getPictures() {
		return pictures;
	}

	public void setPictures(List<PictureDAM> pictures) {
		this.pictures = pictures;
	}

	public int getClub() {
		return club;
	}

	public void setClub(int club) {
		this.club = club;
	}
	public int getAgegroup() {
		return agegroup;
	}
	public void setAgegroup(int agegroup) {
		this.agegroup = agegroup;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
}
