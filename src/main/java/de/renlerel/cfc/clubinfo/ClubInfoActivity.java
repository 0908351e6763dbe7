/*
 * Master list screen for club information entries: it plugs this app's list fragment, detail
 * activity, detail-fragment creator, initializer and layout and toolbar ids into
 * BaseClubInfoActivity. The list data comes from the process-wide ClubInfoList singleton, and the
 * detail activity and fragment creator read that same instance, so a position chosen in this list
 * indexes the same item there.
 */
package de.renlerel.cfc.clubinfo;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.clubinfo.BaseClubInfoActivity;
import de.bellelor.t3sportsbase.clubinfo.BaseClubInfoListFragment;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailActivity;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

public class ClubInfoActivity extends BaseClubInfoActivity {

    @Override
    protected BaseClubInfoListFragment createListFragment() {
        return new ClubInfoListFragment();
    }

    @Override
    protected Class<? extends BaseDetailActivity> getDetailActivityClass() {
        return ClubInfoDetailActivity.class;
    }

    @Override
    public IFragmentCreator getDetailsFragmentCreator() {
        // The creator is given the application context rather than this activity, so keeping a
        // reference to it does not hold on to the activity.
        return new ClubInfoDetailsFragmentCreator(getApplicationContext());
    }

    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

    @Override
    public IDataList getDataList() {
        return ClubInfoList.getInstance(getApplicationContext());
    }

    @Override
    protected int getDetailContainerId() {
        return R.id.md_detail_container;
    }

    @Override
    protected int getLayout() {
        return R.layout.md_activity_list;
    }

    @Override
    protected int getListContainerId() {
        return R.id.md_list_container;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }

}
