/*
 * Configures the base list fragment for club info: the layouts for the list and for each row, the
 * RecyclerView id, and the row views that receive an item's title and text.
 */
package de.renlerel.cfc.clubinfo;

import de.bellelor.t3sportsbase.clubinfo.BaseClubInfoListFragment;
import de.renlerel.cfc.R;

public class ClubInfoListFragment extends BaseClubInfoListFragment {

    @Override
    public IListResources getListResources() {
        return new IListResources() {

            @Override
            public int getViewTitle() {
                return R.id.list_item_title;
            }

            @Override
            public int getViewText() {
                return R.id.listitem_headline;
            }

        };
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.md_fragment_list;
    }

    @Override
    public int getListItemLayout() {
        return R.layout.listitem_text;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.item_list;
    }

}
