/*
 * Stores one link row between a match report and a picture, so a report can have many pictures.
 * Both sides are foreign ids without auto refresh, so a loaded row carries objects with only their
 * ids set.
 */
package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.model.PictureDAM;

public class MatchReport2Picture {

	public static final String FIELD_MATCHREPORT = "matchreport";
	public static final String PICTURE_FIELD = "picture";
	
    @DatabaseField(generatedId = true)
    int id;
 
    @DatabaseField(columnName = PICTURE_FIELD, foreign = true)
    PictureDAM picture;
 
    @DatabaseField(columnName = FIELD_MATCHREPORT, foreign = true)
    MatchReport matchReport;

    
    /**
     * ORMLite needs a no-argument constructor to build instances when reading rows.
     */
    public MatchReport2Picture() {
    	
    }
    
    public MatchReport2Picture(MatchReport matchReport, PictureDAM picture) {
    	this.picture = picture;
    	this.matchReport = matchReport;
    }
    
	public PictureDAM getPicture() {
		return picture;
	}

	public void setPicture(PictureDAM picture) {
		this.picture = picture;
	}

	public MatchReport getMatchReport() {
		return matchReport;
	}

	/**
	 * Despite its name, this setter replaces the linked match report.
	 */
	public void setMatch(MatchReport matchReport) {
		this.matchReport = matchReport;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
}
