/*
 * Application class built on the shared base app that uses the platform's indeterminate progress
 * drawable for both loading images.
 */
package de.renlerel.cfc;

import de.bellelor.t3sportsbase.activity.BaseApp;

public class CFC67 extends BaseApp {


    @Override
    protected int getLogo4Loading() {
        return android.R.drawable.progress_indeterminate_horizontal;
    }

    @Override
    protected int getPicture4Loading() {
        return android.R.drawable.progress_indeterminate_horizontal;
    }


}
