/*
 * Base detail screen for a single news item, backed by the same NewsList singleton as the list
 * screen. Picture clicks from the detail fragment open the subclass's gallery activity with the
 * picture uids. The collapsing toolbar shows the item's title and its first picture, which Glide
 * loads and center-crops.
 */
package de.bellelor.t3sportsbase.news;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import de.bellelor.t3sportsbase.gallery.BaseGalleryActivity;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailActivity;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.typo3.model.News;
import de.bellelor.typo3.model.PictureDAM;

import java.util.Collection;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public abstract class BaseNewsDetailActivity extends BaseDetailActivity<News> implements NewsDetailFragment.OnPictureClickListener {

    @Override
    public IDataList getDataList() {
        return NewsList.getInstance();
    }

    @Override
    public void onClick(Collection<PictureDAM> pictures) {
        // Hands the picture uids to the gallery activity supplied by the subclass, as the list
        // screen does.
        int[] ids = new int[pictures.size()];
        int i=0;
        for ( PictureDAM pictureDAM : pictures  ) {
            ids[i++] = pictureDAM.getUid();
        }
        Log.i(LOG_TAG, "Set ids to Bundle: "+ids.toString() );
        Intent intent = new Intent( getApplicationContext(), getGalleryActivityClass() );
        intent.putExtra( BaseGalleryActivity.INTENT_ARG_UIDS, ids );
        startActivity( intent );
    }

    public abstract Class<?> getGalleryActivityClass();

    @Override
    protected void updateToolbar( CollapsingToolbarLayout appBarLayout, News item )
    {
        appBarLayout.setTitle(item.getTitle());
        ImageView appBarImage = (ImageView) findViewById(getToolbarImageId());

        // With no first picture the image view is made INVISIBLE rather than GONE, so it keeps its
        // space in the toolbar layout. A present picture is loaded from its absolute file path.
        if ( item.getFirstPicture() != null ) {
            appBarImage.setVisibility(View.VISIBLE);
            Glide.with( this )
                    .load( item.getFirstPicture().getAbsFilepath() )
                    .centerCrop()
                    .into(appBarImage);
        }
        else
            appBarImage.setVisibility(View.INVISIBLE);

    }
}
