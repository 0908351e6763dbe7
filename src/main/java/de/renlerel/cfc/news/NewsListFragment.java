/*
 * Supplies the shared news list fragment with its layout, recycler view id and row layout. It also
 * provides an anonymous resources object naming the row's date, title and preview image views, the
 * error message for failed loads, and a fallback image.
 */
package de.renlerel.cfc.news;

import de.renlerel.cfc.R;

public class NewsListFragment extends de.bellelor.t3sportsbase.news.NewsListFragment {

    @Override
    protected int getFragmentLayout() {
        return R.layout.md_fragment_list;
    }

    @Override
    public INewsListResources getNewsListResources() {
        // A new anonymous instance per call; it has no fields, so instances are interchangeable.
        return new INewsListResources() {
            @Override
            public int getViewDate() {
                return R.id.news_date;
            }

            @Override
            public int getViewTitle() {
                return R.id.list_item_title;
            }

            @Override
            public int getViewPreviewImage() {
                return R.id.icon_image;
            }

            @Override
            public int getStringErrorLoadData() {
                return R.string.error_loaddata;
            }

            @Override
            public int getDummyImage() {
                return R.drawable.img_news;
            }
        };
    }

    @Override
    public int getListItemLayout() {
        return R.layout.listitem_news;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.item_list;
    }

}
