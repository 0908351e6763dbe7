/*
 * List fragment for team members. createListAdapter builds a MemberListAdapter over the hosting
 * activity's MemberList, using the view ids, row layout and placeholder image the subclass
 * supplies through IListResources.
 */
package de.bellelor.t3sportsbase.team;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.bellelor.t3sportsbase.masterdetail.BaseListAdapter;
import de.bellelor.t3sportsbase.masterdetail.BaseListFragment;

public abstract class MemberListFragment extends BaseListFragment {



	public static final String TAG = "MemberListFragment";

	public interface IListResources {

        int getViewName();

        int getViewPosition();

        int getViewPreviewImage();

        int getViewTrikot();

        int getDummyImage();

        int getStringErrorLoadData();

    }
	
	public abstract IListResources getListResources();

    @Override
    protected BaseListAdapter createListAdapter() {
        // The placeholder bitmap is decoded once for each adapter and shared by all its rows.
        Bitmap defaultIcon = BitmapFactory.decodeResource(getResources(), getListResources().getDummyImage());
        return new MemberListAdapter(getDataList(), getListResources(), getListItemLayout(), defaultIcon);
    }

    protected MemberList getDataList() {
        // The hosting activity must be a BaseTeamMemberActivity; any other activity makes this
        // cast throw ClassCastException.
        return (MemberList) ((BaseTeamMemberActivity)getActivity()).getDataList();
    }

}
