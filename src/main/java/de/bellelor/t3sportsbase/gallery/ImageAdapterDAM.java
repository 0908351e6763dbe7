/*
 * Feeds a gallery with pictures. Each position maps to one picture in a private copy of the given
 * collection. Each view is a new full-size touch image view into which T3ImageLoader loads the
 * picture's big image, with an optional background resource.
 */
package de.bellelor.t3sportsbase.gallery;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import de.bellelor.t3sportsbase.util.T3ImageLoader;
import de.bellelor.typo3.model.PictureDAM;
import de.renlerel.ui.TouchImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Image adapter that uses {@link TouchImageView} as views to display the
 * images. The images are taken from {@link PictureDAM}.
 */
public class ImageAdapterDAM extends BaseAdapter {

	final String LOG_TAG = "ImageAdapterDAM";

	List<PictureDAM> pictures;

	Context mContext;
	/**
	 * Drawable resource ID, where 0 means no background is set.
	 */
	int mGalleryItemBackground;

	public ImageAdapterDAM(Collection<PictureDAM> pictures, Context context,
			int galleryItemBackground) {

		this.mContext = context;
		this.mGalleryItemBackground = galleryItemBackground;
		// Copying the collection means later changes to the caller's collection do not alter the
		// count. A null collection throws here.
		this.pictures = new ArrayList<PictureDAM>(pictures);
	}

	public ImageAdapterDAM(Collection<PictureDAM> pictures, Context context) {
		this(pictures, context, 0);
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item IDs are just positions, so they do not stay fixed when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView != null) {
			Log.d(LOG_TAG, "Possible ImageView to reuse found...");
		}

		// A new view is built on every call, and convertView is only logged, not reused.
		TouchImageView view = new TouchImageView(mContext);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (mGalleryItemBackground != 0) {
			view.setBackgroundResource(mGalleryItemBackground);
		}

		PictureDAM dam = pictures.get(position);

		T3ImageLoader.showPicture(mContext, dam.getBig(), view);

		return view;
	}
}
