/*
 * Models a picture record stored by ORMLite under uid, with file paths, three image-size URLs, a
 * title, a hash and a timestamp. The big, medium and small getters pass their stored string
 * through sanitizePath. It turns the string into an escaped URL string, or into null when the
 * string is empty or cannot be parsed, so callers must handle null.
 */
package de.bellelor.typo3.model;

import android.util.Log;

import com.j256.ormlite.field.DatabaseField;

import java.net.URI;
import java.net.URL;

public class PictureDAM {

    public static final String ID_FIELD = "uid";

    @DatabaseField(id = true)
    int uid;

    @DatabaseField
    String filepath;

    @DatabaseField
    String absFilepath;

    @DatabaseField
    String big;

    @DatabaseField
    String medium;

    @DatabaseField
    String small;

    @DatabaseField
    String title;

    @DatabaseField
    String file_hash;

    @DatabaseField
    int tstamp;

    public PictureDAM() {}

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getAbsFilepath() {
        return absFilepath;
    }

    public void setAbsFilepath(String absFilepath) {
        this.absFilepath = absFilepath;
    }

    public String getBig() {
        return sanitizePath(big);
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getMedium() {
        return sanitizePath(medium);
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getSmall() {
        // Logs the uid and absolute path of a record with no small URL, before the null result
        // below.
        if ("".equals(small) || small == null){
            Log.e("PictureDAM", "### UID: " + uid + " path: " + absFilepath + " Null: " + (small == null ? "ja":"nein"));
        }
        return sanitizePath(small);
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_hash() {
        return file_hash;
    }

    public void setFile_hash(String file_hash) {
        this.file_hash = file_hash;
    }

    private String sanitizePath(String path){
        // Empty and null paths both yield null without parsing.
        if ((path == null || path.length() == 0)){
            return null;
        }
        try {
            URL url4Info = new URL(path);
            URI uri4Get = new URI(url4Info.getProtocol(), url4Info.getUserInfo(), url4Info.getHost(), url4Info.getPort(), url4Info.getPath(), url4Info.getQuery(), url4Info.getRef());
            return uri4Get.toString();
        } catch (Exception e) {
            // Malformed input is logged and falls through to return null.
            Log.e("cfc", "URL throws exception: '" + path.length() + "' - " + file_hash + " - " + absFilepath, e);
        }
        return null;
    }
}
