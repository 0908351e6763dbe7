/*
 * Builds the club info entries from the raw clubinfo JSON resource and exposes them through a
 * lazily created singleton. createList reads the resource text, parses it with Gson into a
 * wrapper, and drops hidden entries. Every position used by the activities and the fragment
 * creator therefore refers to visible items only.
 */
package de.renlerel.cfc.clubinfo;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import de.bellelor.t3sportsbase.clubinfo.BaseClubInfoList;
import de.bellelor.t3sportsbase.util.Item;
import de.renlerel.cfc.R;
import de.renlerel.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ClubInfoList extends BaseClubInfoList {

    public ClubInfoList(Context context) {
        super(context);
    }

    /**
     * Gson maps fields by name, so listItems must match the top-level key in the JSON resource.
     */
    static class ClubInfoListJson {
        List<Item> listItems;
    }

    private static ClubInfoList dataList;

    /**
     * The first call creates the instance with its context. Later calls return that instance and
     * ignore their argument.
     */
    public static ClubInfoList getInstance(Context context) {
        if (dataList == null) {
            dataList = new ClubInfoList(context);
        }
        return dataList;
    }

    @Override
    protected List<Item> createList() {
        String jsonString = ResourceUtil.readRawFile(mContext, R.raw.clubinfo);
        Log.e("cfc", "CLUB-Items json2 length: " + jsonString.length());

        Gson gson = new Gson();
        ClubInfoListJson jsonAppData = gson.fromJson(jsonString, ClubInfoListJson.class);
        List<Item> allList = jsonAppData.listItems;
        List<Item> list = filterVisible(allList);

        Log.e("cfc", "CLUB-Items size: " + (list != null ? list.size() : "null"));
        return list;
    }

    /**
     * Keeps the original order. For example, [A, B(hidden), C] becomes [A, C], and an empty input
     * gives an empty list.
     */
    private List<Item> filterVisible(List<Item> allItems) {
        List<Item> items = new ArrayList<Item>();
        for (Item item : allItems) {
            if (item.isHidden()) {
                continue;
            }
            items.add(item);
        }
        return items;
    }
}
