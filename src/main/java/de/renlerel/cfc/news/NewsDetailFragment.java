/*
 * Maps the shared news detail fragment onto this app's layouts and the view ids for title, short
 * text, body, date, author and a single image.
 */
package de.renlerel.cfc.news;

import android.util.Log;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.renlerel.cfc.R;

public class NewsDetailFragment extends de.bellelor.t3sportsbase.news.NewsDetailFragment {

    @Override
    protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
        Log.i(LOG_TAG, "NewsLayout: " + layoutType);
        // Only LayoutType.FULL gets the full layout, and every other type gets
        // fragment_newsdetail. Each call logs the type at info level.
        return layoutType == LayoutType.FULL ? R.layout.fragment_newsdetail_full : R.layout.fragment_newsdetail;
    }

    @Override
    protected int getViewIdNewsTitle() {
        return R.id.newsdetail_title;
    }

    @Override
    protected int getViewIdNewsShort() {
        return R.id.newsdetail_short;
    }

    @Override
    protected int getViewIdNewsText() {
        return R.id.newsdetail_text;
    }

    @Override
    protected int getViewIdDate() {
        return R.id.newsdetail_date;
    }

    @Override
    protected int getViewIdNewsAuthor() {
        return R.id.newsdetail_author;
    }

    @Override
    protected int getViewIdSingleImage() {
        return R.id.single_image;
    }
}
