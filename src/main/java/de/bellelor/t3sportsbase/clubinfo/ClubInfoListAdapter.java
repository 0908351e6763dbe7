/*
 * RecyclerView adapter that shows the titles from a BaseClubInfoList and turns taps into
 * EventListItemClicked events on the default EventBus, each carrying the item's id. The row layout
 * and the title view id come from the constructor, and the row count follows the list's getCount.
 */
package de.bellelor.t3sportsbase.clubinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.BaseListAdapter;
import de.bellelor.t3sportsbase.util.Item;
import de.greenrobot.event.EventBus;

public class ClubInfoListAdapter extends BaseListAdapter<ClubInfoListAdapter.ClubInfoViewHolder> {
    public static final String TAG = ClubInfoListAdapter.class.getSimpleName();

    private BaseClubInfoListFragment.IListResources mListResources;
    private BaseClubInfoList mDataList;
    private int mListItemId;

    public ClubInfoListAdapter(BaseClubInfoList dataList, BaseClubInfoListFragment.IListResources listResources, int listItemId) {
        mDataList = dataList;
        mListItemId = listItemId;
        mListResources = listResources;
    }

    @Override
    public void onBindViewHolder(final ClubInfoViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Caches the bound item on the holder alongside its title text.
        holder.mItem = mDataList.get(position);
        holder.title.setText(holder.mItem.getTitle());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item currentEntry = mDataList.get(position);
                EventBus.getDefault().post(new BaseListActivity.EventListItemClicked(currentEntry.getId()));
            }
        });
    }

    @Override
    public ClubInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(mListItemId, parent, false);
        return new ClubInfoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Zero while the shared list is absent, so the RecyclerView then shows no rows.
        return mDataList.getCount();
    }

    /**
     * Non-static inner class so it can read the adapter's mListResources to find the title view in
     * each row.
     */
    class ClubInfoViewHolder extends MDViewHolder {
        public final View mView;
        TextView title;
        Item mItem;

        public ClubInfoViewHolder(View view) {
            super(view);
            mView = view;
            title = (TextView) view.findViewById(mListResources.getViewTitle());
        }
    }
}
