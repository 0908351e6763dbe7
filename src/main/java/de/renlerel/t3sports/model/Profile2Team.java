/*
 * Stores one link row tying a profile to a team, in a role named by refField (coaches, players or
 * supporters as constants) with a sorting order. Only the profile is loaded in full when a row is
 * read, and only it has accessors here.
 */
package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

public class Profile2Team {

	public static final String TEAM_FIELD = "team";
	public static final String PROFILE_FIELD = "profile";
	public static final String SORTING_FIELD = "sorting";
	public static final String REF_FIELD = "reffield";
	public static final String REF_FIELD_COACHES = "coaches";
	public static final String REF_FIELD_PLAYERS = "players";
	public static final String REF_FIELD_SUPPORTERS = "supporters";
	
    @DatabaseField(generatedId = true)
    int id;
 
    @DatabaseField(columnName = PROFILE_FIELD, foreign = true, foreignAutoRefresh = true)
    Profile profile;
 
    /**
     * This is a foreign id without auto refresh, so a read row holds a Team with only its uid set.
     */
    @DatabaseField(columnName = TEAM_FIELD, foreign = true)
    Team team;
 
    @DatabaseField(columnName = SORTING_FIELD)
    int sorting;

    @DatabaseField(columnName = REF_FIELD)
    String refField;
    
    public Profile2Team() {
    	
    }
    
    public Profile2Team(Profile profile, Team team, String refField, int sorting) {
    	this.team = team;
    	this.profile = profile;
    	this.refField = refField;
    	this.sorting = sorting;
    }

    
	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}
}
