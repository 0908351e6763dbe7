package de.bellelor.typo3.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * Join row linking a news item to one picture. Neither side is auto-refreshed, so only their ids
 * are filled after a read.
 */
public class News2Picture {

	public static final String NEWS_FIELD = "news";
	public static final String PICTURE_FIELD = "picture";

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = PICTURE_FIELD, foreign = true)
    PictureDAM picture;

    @DatabaseField(columnName = NEWS_FIELD, foreign = true)
    News news;

    /**
     * Needed by ORMLite to create instances when reading rows.
     */
    public News2Picture() {
    }

	public void setPicture(PictureDAM picture) {
		this.picture = picture;
	}

	public void setNews(News news) {
		this.news = news;
	}

	public void setId(int id) {
		this.id = id;
	}
}
