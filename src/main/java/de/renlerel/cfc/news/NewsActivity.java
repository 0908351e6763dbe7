/*
 * Configures the shared news list activity with layouts and ids for the toolbar, menu, and list
 * and detail containers. It also supplies the list fragment, the detail activity, the fragment
 * creator and the app initializer. When the menu is created, it attaches a share intent for the
 * currently selected news item, sending that item's title and web link.
 */
package de.renlerel.cfc.news;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailActivity;
import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.bellelor.t3sportsbase.news.BaseNewsActivity;
import de.bellelor.t3sportsbase.news.NewsList;
import de.bellelor.typo3.model.News;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;
import de.renlerel.cfc.gallery.GalleryActivity;

public class NewsActivity extends BaseNewsActivity {
    /**
     * Replaced each time the menu is built while a news item is current.
     */
    ShareActionProvider mShareActionProvider;

    @Override
    protected int getLayout() {
        return R.layout.md_activity_list;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }

    @Override
    protected int getMenuRefreshId() {
        return R.id.refresh;
    }

    @Override
    protected int getMenuId() {
        return R.menu.news;
    }


    @Override
    protected int getListContainerId() {
        return R.id.md_list_container;
    }

    @Override
    protected int getDetailContainerId() {
        return R.id.md_detail_container;
    }

    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

    @Override
    protected Class<? extends BaseDetailActivity> getDetailActivityClass() {
        return NewsDetailActivity.class;
    }

    @Override
    protected Fragment createListFragment() {
        return new NewsListFragment();
    }

    @Override
    public IFragmentCreator getDetailsFragmentCreator() {
        return new NewsDetailFragmentCreator();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is looked up after the base handles the menu. If the item is absent or
        // hidden, no share intent is set, and the base result is returned unchanged.
        boolean result = super.onCreateOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.menu_share);
        if (item != null && item.isVisible()){
            // Casts the data list to NewsList and picks the item at its current index; a null
            // entry skips sharing entirely.
            News news = ((NewsList)getDataList()).get(((NewsList)getDataList()).getCurrent());
            if(news != null) {
                mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Neues vom SV Musterstadt");
                // For example, title T and link L give the text T, a line break, then the
                // read-more phrase followed by L.
                shareIntent.putExtra(Intent.EXTRA_TEXT, news.getTitle() + "\nWeiterlesen unter " + news.getLinkWeb());
                if (mShareActionProvider != null) {
                    mShareActionProvider.setShareIntent(shareIntent);
                }
            }
        }
        return result;
    }

    @Override
    public Class<?> getGalleryActivityClass() {
        return GalleryActivity.class;
    }
}
