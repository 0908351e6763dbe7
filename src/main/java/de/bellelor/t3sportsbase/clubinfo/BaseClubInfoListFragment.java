/*
 * Master list fragment for club info: createListAdapter builds a ClubInfoListAdapter over the host
 * activity's BaseClubInfoList and keeps it in a field for logging.
 */
package de.bellelor.t3sportsbase.clubinfo;

import android.os.Bundle;
import android.util.Log;

import de.bellelor.t3sportsbase.masterdetail.BaseListAdapter;
import de.bellelor.t3sportsbase.masterdetail.BaseListFragment;

public abstract class BaseClubInfoListFragment extends BaseListFragment {
    public static final String TAG = BaseClubInfoListFragment.class.getSimpleName();

    private ClubInfoListAdapter adapter;

    public interface IListResources {
        int getViewText();
        int getViewTitle();
    }

    public abstract IListResources getListResources();

    protected BaseClubInfoList getDataList() {
        // The host activity must be a BaseClubInfoActivity whose data list is a BaseClubInfoList.
        return (BaseClubInfoList) ((BaseClubInfoActivity) getActivity()).getDataList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the adapter field, so createListAdapter must already have run by this point.
        Log.i(TAG,"onCreate: ListView Fragment gestartet, Adapter erstellt! Size: "+adapter.getItemCount());
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        adapter = new ClubInfoListAdapter(getDataList(), getListResources(), getListItemLayout());
        return adapter;
    }
}
