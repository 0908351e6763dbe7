/*
 * Base list fragment that inflates a layout chosen by the subclass and posts each click on the
 * EventBus as BaseListActivity.EventListItemClicked. In dual pane it keeps the clicked row
 * checked, and on a freshly created view it asks the activity to refresh its menu.
 */
package de.bellelor.t3sportsbase.listdetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import de.greenrobot.event.EventBus;

public abstract class BaseListFragment extends ListFragment {
    public static final String TAG = "BaseListFragment";

    //Abstract Methods

    /**
     * Layout das benutzt werden soll
     *
     * @return layout int
     */
    protected abstract int getListLayout();

    /**
     * Layout eines Listeneintrags
     *
     * @return layout int
     */
    public abstract int getListItemLayout();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflated root gets no layout params from a container.
        View v = inflater.inflate(getListLayout(), null);
        Log.e(TAG, "onCreateView: Layout inflated.");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e(TAG, "onVIEWCREATED: " + (savedInstanceState == null));
        // Only on a fresh creation; the cast requires the host to be a BaseListActivity.
        if (savedInstanceState == null) {
            ((BaseListActivity) getActivity()).checkMenu();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.e(TAG, "onStart - isSingleMode: " + isSingleMode());

        if (!isSingleMode()) {
            // Dual pane only: single-choice mode lets setItemChecked highlight the row that
            // matches the pager.
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        }
    }

    protected boolean isSingleMode() {

        // False for any host that is not a BaseListActivity, so such lists also get single-choice
        // mode.
        return getActivity() instanceof BaseListActivity && ((BaseListActivity) getActivity()).isSingleView();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        EventBus.getDefault().post(new BaseListActivity.EventListItemClicked(position));
        // The row is checked in every mode, but the check shows only when the choice mode is
        // single.
        getListView().setItemChecked(position, true);

    }
}
