/*
 * Stores one link row tying a profile to a match. The team string says which side the profile
 * belongs to, refField says which role list it belongs to, and sorting gives its order within that
 * list. The constants name the column names and the expected values for team and refField, but the
 * setters accept any string. The profile is loaded in full when a row is read, while the match
 * carries only its id. The static getters just return those constants for use in queries.
 */
package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

public class Profile2Match {

	public static final String FIELD_PROFILE = "profile";
	public static final String FIELD_MATCH = "match";
	public static final String FIELD_REF = "reffield";
	public static final String FIELD_REF_LINEUP = "lineup";
	public static final String FIELD_REF_SUBST = "subst";
	public static final String FIELD_REF_ASSISTS = "assists";
	public static final String FIELD_REF_REFEREE = "referee";
	public static final String FIELD_SORTING = "sorting";
	public static final String FIELD_TEAM = "team";
	/**
	 * These are the expected values for the team column. The constructor and setTeam do not
	 * enforce them.
	 */
	public static final String FIELD_TEAM_HOME = "home";
	public static final String FIELD_TEAM_GUEST = "guest";
	

    /**
     * The database generates this id, so the same profile can be linked to a match several times
     * in different roles.
     */
    @DatabaseField(generatedId = true)
    int id;
 
    @DatabaseField(columnName = FIELD_PROFILE, foreign = true, foreignAutoRefresh = true)
    Profile profile;
 
    @DatabaseField(columnName = FIELD_MATCH, foreign = true)
    Match match;
 
    @DatabaseField(columnName = FIELD_SORTING)
    int sorting;

    @DatabaseField(columnName = FIELD_TEAM)
    String team;
    
    @DatabaseField(columnName = FIELD_REF)
    String refField;
    
    public Profile2Match() {
    	
    }
    
    /**
     * The arguments are stored as given, with no check that team or refField matches the constants
     * above.
     */
    public Profile2Match(Match match, Profile profile, String team, String refField, int sorting) {
    	this.match = match;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Match getMatch() {
		return match;
	}

	public void setMatch(Match match) {
		this.match = match;
	}

	public int getSorting() {
		return sorting;
	}


	public void setSorting(int sorting) {
		this.sorting = sorting;
	}


	public String getRefField() {
		return refField;
	}


	public void setRefField(String refField) {
		this.refField = refField;
	}
	
	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public static String getFieldMatch() {
		return FIELD_MATCH;
	}

	public static String getFieldProfile() {
		return FIELD_PROFILE;
	}

	public static String getFieldRef() {
		return FIELD_REF;
	}

	public static String getFieldRefAssists() {
		return FIELD_REF_ASSISTS;
	}

}
