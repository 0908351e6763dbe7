/*
 * Abstract club info master-detail activity: initDataList has the host's data list run its
 * onCreate, and createDetailsFragment supplies a ViewPagerFragment for the detail pane.
 */
package de.bellelor.t3sportsbase.clubinfo;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.ViewPagerFragment;

public abstract class BaseClubInfoActivity extends BaseListActivity {
    public static final String LOG_TAG = "clubinfo";

    @Override
    protected void initDataList() {
        getDataList().onCreate();
    }

    @Override
    protected Fragment createDetailsFragment() {
        return new ViewPagerFragment();
    }
}
