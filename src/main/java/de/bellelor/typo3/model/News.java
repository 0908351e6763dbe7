/*
 * Models a news item that is stored as an ORMLite row keyed by uid and also filled from JSON by
 * Gson. Its pictures are not a column. getPictures loads them once through the news service from
 * Factory and keeps the list, while getFirstPicture only reads whatever list is already held.
 */
package de.bellelor.typo3.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import de.bellelor.typo3.service.Factory;

import java.util.Date;
import java.util.List;

public class News {

    /**
     * Matches the column name ORMLite derives from the uid field, for use in queries.
     */
    public static final String FIELD_ID = "uid";

    @DatabaseField(id = true)
    int uid;

    @DatabaseField
    private Date datetime;

    /**
     * The JSON key is "short", a Java keyword, so the field is named intro and mapped explicitly.
     */
    @SerializedName("short")
    @DatabaseField
    private String intro;

    @DatabaseField
    private String bodytext;

    @DatabaseField
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate(){
        return this.datetime;
    }

    public void setDatetime(Date newDate) {
        this.datetime = newDate;
    }

    @DatabaseField
    private String author;

    @DatabaseField
    private String links;

    @DatabaseField
    private String imagecaption;

    @DatabaseField
    private String imagealttext;

    @DatabaseField
    private String link_web;

    @DatabaseField
    private int tstamp;

    /**
     * Has no DatabaseField, so this list is never persisted. It stays null until getPictures loads
     * it or Gson fills it.
     */
    private List<PictureDAM> dampictures;

    public PictureDAM getFirstPicture(){
        // Returns null both when no list is held yet and when it is empty. It does not trigger
        // loading.
        if (dampictures != null && dampictures.size() > 0){
            return dampictures.get(0);
        } else {
            return null;
        }
    }

    public List<PictureDAM> getPictures(){
        if (this.dampictures == null){
            dampictures = Factory.getNewsService().getPictures4News(this);
        }
        return dampictures;
    }

    public void addPicture(PictureDAM pic){
        // Requires a list already held, for example after getPictures, since on a fresh object
        // dampictures is null.
        this.dampictures.add(pic);
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getText() {
        return bodytext;
    }

    public void setText(String text) {
        this.bodytext = text;
    }

    public int getUid() {
        return uid;
    }

    public int getTstamp() {
        return tstamp;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageCaption() {
        return imagecaption;
    }

    public void setImageCaption(String imageCaption) {
        this.imagecaption = imageCaption;
    }

    public String getImagealttext() {
        return imagealttext;
    }

    public void setImagealttext(String imagealttext) {
        this.imagealttext = imagealttext;
    }

    public String getLinkWeb() {
        return link_web;
    }

    public void setLinkWeb(String link_web) {
        this.link_web = link_web;
    }
}
