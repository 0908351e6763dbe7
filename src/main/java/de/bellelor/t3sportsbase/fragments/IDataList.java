/*
 * Contract for a list of Items: count, lifecycle and lookup by id.
 */
package de.bellelor.t3sportsbase.fragments;

import de.bellelor.t3sportsbase.util.Item;

public interface IDataList {
    int getCount();
    void onCreate();
    void onDestroy();
    Item getItemById(String id);
}
