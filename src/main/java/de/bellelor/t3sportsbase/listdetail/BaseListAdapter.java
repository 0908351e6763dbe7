/*
 * Base list adapter that refreshes its rows and its checked item from EventBus events while
 * registered between onCreate and onDestroy. onCreate also records whether the hosting
 * BaseListActivity is in single pane; for any other host, isSingleMode stays true.
 */
package de.bellelor.t3sportsbase.listdetail;

import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import de.greenrobot.event.EventBus;

public abstract class BaseListAdapter extends BaseAdapter {

    ListFragment fragment;

    protected boolean isSingleMode = true;

    public BaseListAdapter(ListFragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate() {
        EventBus.getDefault().register(this);

        //Liste kann sich vermerken, ob sie im SinglePaneMode ist
        if (fragment.getActivity() instanceof BaseListActivity) {
            isSingleMode = ((BaseListActivity) fragment.getActivity()).isSingleView();
        }

    }

    public void onDestroy() {

        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(IViewPagerDataList.DataListChanged dataListChanged) {
        Log.i("cfc", "Aktualisiere ListView");
        notifyDataSetChanged();
    }

    public void onEventMainThread(IViewPagerDataList.EventCurrentItemChanged eventCurrentItemChanged) {
        if (fragment.isVisible()) {
            // Only a list in single-choice mode, which BaseListFragment sets in dual pane, marks
            // the pager's current item; for example, swiping to page 4 checks row 4.
            if (fragment.getListView().getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
                fragment.getListView().setItemChecked(eventCurrentItemChanged.position, true);
            }
        }
    }


    //Overrides
    @Override
    public Object getItem(int i) {
        // Item and id are both the position itself: row 2 gives item 2 and id 2.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
