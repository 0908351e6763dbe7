/*
 * Abstract master list of club info items backed by one static list, so every instance of every
 * subclass shares the same items. onFirstCreate builds the list through createList only once, and
 * onLastDestroy drops it. setCurrent announces selection changes on the default EventBus.
 */
package de.bellelor.t3sportsbase.clubinfo;

import android.content.Context;
import android.util.Log;

import de.bellelor.t3sportsbase.masterdetail.BaseList;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.t3sportsbase.util.Item;
import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BaseClubInfoList extends BaseList implements IDataList<Item> {

    protected Context mContext;
    private static List<Item> mDataList;
    private int current = 0;

    public BaseClubInfoList(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Reports an empty list before onFirstCreate or after onLastDestroy instead of failing.
        if (mDataList == null) {
            Log.w("ClubInfoList", "mDataList ist NULL!");
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public void onFirstCreate() {
        if (mDataList == null) {
            mDataList = createList();
        }
    }

    @Override
    public void onLastDestroy() {
        if (mDataList != null) {
            mDataList = null;
            Log.w("ClubInfoList", "onDestroy: mDataList = NULL!");
        }
    }

    @Override
    public int getCurrent() {
        return current;
    }

    @Override
    public void setCurrent(int current) {
        // Only a real change posts EventCurrentItemChanged; since current starts at 0, selecting
        // position 0 first posts nothing.
        if (this.current != current) {
            this.current = current;
            EventBus.getDefault().post(new EventCurrentItemChanged(this.current));
        }
    }

    protected abstract List<Item> createList();

    /**
     * The lookups below need the shared list to exist; before onFirstCreate or after onLastDestroy
     * they throw NullPointerException.
     */
    public Item get(int position) {
        return mDataList.get(position);
    }

    /**
     * Linear search comparing ids with equals; returns null when no item matches.
     */
    public Item getItemById(String id) {
        for (Item i : mDataList) if (i.getId().equals(id)) return i;
        return null;
    }

    public String getItemIdByPosition(int position) {
        return mDataList.get(position).getId();
    }

    public int getPositionByItem(Item item) {
        return mDataList.indexOf(item);
    }
}
