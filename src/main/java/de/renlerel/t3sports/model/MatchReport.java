/*
 * Stores one text report for a match, with its author and a type string. The match link is kept as
 * a foreign id in the "match" column. Pictures are attached only in memory.
 */
package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.model.PictureDAM;

import java.util.Collection;
import java.util.List;

public class MatchReport {

	public static final String FIELD_ID = "id";
	public static final String FIELD_REPORTTYPE = "reporttype";
	public static final String FIELD_MATCH = "match";
	
	public static final String REPORTTYPE_REPORT = "report";
	
    /**
     * generatedId lets the database assign this on create, so a new report keeps 0 until it is
     * saved.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    int uid;
 
    /**
     * Without foreignAutoRefresh, a report read back holds a Match with only its id filled. There
     * is also no getter for it here.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = FIELD_MATCH)
    Match match;

    /**
     * This field is not persisted. It is stored as a List but exposed through getPictures as a
     * Collection.
     */
    private List<PictureDAM> pictures;

    @DatabaseField
    String report;
    
    @DatabaseField
    String author;
    
    @DatabaseField(columnName=FIELD_REPORTTYPE)
    String reporttype;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getReportType() {
		return reporttype;
	}

	public void setReportType(String reportType) {
		this.reporttype = reportType;
	}

	public Collection<PictureDAM> getPictures() {
		return pictures;
	}

	public void setPictures(List<PictureDAM> pictures) {
		this.pictures = pictures;
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setMatch(Match match) {
		this.match = match;
	}

}
