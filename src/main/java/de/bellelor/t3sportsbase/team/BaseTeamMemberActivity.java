/*
 * Ties the member list-and-detail screen to the shared MemberList singleton: initDataList runs its
 * onCreate, getDataList returns it, and each detail view is a ViewPagerFragment.
 */
package de.bellelor.t3sportsbase.team;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.t3sportsbase.masterdetail.ViewPagerFragment;

public abstract class BaseTeamMemberActivity extends BaseListActivity {

    public static final String LOG_TAG = "TeamMembers";

    @Override
    protected void initDataList() {
        MemberList.getInstance().onCreate();
    }
    
    @Override
    public IDataList getDataList() {
    	return MemberList.getInstance();
    }

	@Override
	protected Fragment createDetailsFragment() {
		return new ViewPagerFragment();
	}



}
