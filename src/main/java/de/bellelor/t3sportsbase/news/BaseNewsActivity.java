/*
 * Base list screen for news that binds the master-detail list to the shared NewsList singleton and
 * shows details in a ViewPagerFragment. Picture clicks from the detail fragment go to a gallery
 * activity chosen by the subclass. The options menu comes from a resource the subclass supplies,
 * and its refresh item forces a server reload of NewsList. Each current-item change posted on the
 * event bus invalidates the menu, so it is rebuilt for the new item.
 */
package de.bellelor.t3sportsbase.news;

import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.gallery.BaseGalleryActivity;
import de.bellelor.t3sportsbase.masterdetail.BaseListActivity;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.t3sportsbase.masterdetail.ViewPagerFragment;
import de.bellelor.typo3.model.PictureDAM;

import java.util.Collection;

/**
 * Dient als Basis für Aktivity, welche News anzeigen.
 */
public abstract class BaseNewsActivity extends BaseListActivity implements NewsDetailFragment.OnPictureClickListener {

    private static final String LOG_TAG = "BaseNewsListActivity";

    @Override
    protected void initDataList() {
        NewsList.getInstance().onCreate();
    }

    @Override
    public IDataList getDataList() {
        return NewsList.getInstance();
    }

    @Override
    protected Fragment createDetailsFragment() {
        return new ViewPagerFragment();
    }

    @Override
    public void onClick(Collection<PictureDAM> pictures) {
        Intent intent = new Intent( getApplicationContext(), getGalleryActivityClass() );
        // The picture uids are copied into an int array in iteration order, because that is the
        // form of the intent extra the gallery reads.
        int[] ids = new int[pictures.size()];
        int i=0;
        for ( PictureDAM pictureDAM : pictures  ) {
            ids[i++] = pictureDAM.getUid();
        }
        Log.i(LOG_TAG, "Set ids to Bundle: "+ids.toString() );
        intent.putExtra( BaseGalleryActivity.INTENT_ARG_UIDS, ids );
        startActivity( intent );
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate( getMenuId(), menu );

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the refresh item is handled here; any other item falls through to the superclass.
        if ( item.getItemId() == getMenuRefreshId() ) {
            NewsList.getInstance().refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public abstract Class<?> getGalleryActivityClass();
    protected abstract int getMenuId();
    protected abstract int getMenuRefreshId();

    public void onEventMainThread(IDataList.EventCurrentItemChanged event) {
        supportInvalidateOptionsMenu();
    }
}
