/*
 * Holds presentation settings for ticker notes: a name format, an ordering flag and drawable
 * resource ids for message, goal, substitution and three card icons. MatchDecorator.showMatchNote
 * reads the icon ids through the getters. The fields are package-private, so code in this package
 * can also set them directly.
 */
package de.bellelor.t3sportsbase.match.detail;

import de.renlerel.t3sports.util.Profiles;

public class MatchNoteConfig {
    Profiles.NameFormat profileFormat;
    boolean orderCron = false;
    /**
     * Each icon value is an Android drawable resource id passed to ImageView.setImageResource in
     * showMatchNote, and stays 0 until its setter is called.
     */
    int iconMsg = 0;
    int iconGoal = 0;
    int iconChange = 0;
    int iconCardYellow = 0;
    int iconCardYR = 0;
    int iconCardRed = 0;

    public boolean isOrderCron() {
        return orderCron;
    }

    public void setOrderCron(boolean orderCron) {
        this.orderCron = orderCron;
    }

    public Profiles.NameFormat getProfileFormat() {
        return profileFormat;
    }

    public void setProfileFormat(Profiles.NameFormat profileFormat) {
        this.profileFormat = profileFormat;
    }

    public int getIconMsg() {
        return iconMsg;
    }

    public void setIconMsg(int iconMsg) {
        this.iconMsg = iconMsg;
    }

    public int getIconGoal() {
        return iconGoal;
    }

    public void setIconGoal(int iconGoal) {
        this.iconGoal = iconGoal;
    }

    public int getIconChange() {
        return iconChange;
    }

    public void setIconChange(int iconChange) {
        this.iconChange = iconChange;
    }

    public int getIconCardYellow() {
        return iconCardYellow;
    }

    public void setIconCardYellow(int iconCardYellow) {
        this.iconCardYellow = iconCardYellow;
    }

    public int getIconCardYR() {
        return iconCardYR;
    }

    public void setIconCardYR(int iconCardYR) {
        this.iconCardYR = iconCardYR;
    }

    public int getIconCardRed() {
        return iconCardRed;
    }


    public void setIconCardRed(int iconCardRed) {
        this.iconCardRed = iconCardRed;
    }
}
