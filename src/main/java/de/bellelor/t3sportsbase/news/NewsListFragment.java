/*
 * Base fragment for a news list. A subclass provides the resource ids, and createListAdapter
 * decodes the dummy image once and hands it, the shared NewsList and the row layout to a new
 * NewsListAdapter.
 */
package de.bellelor.t3sportsbase.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.bellelor.t3sportsbase.masterdetail.BaseListFragment;

public abstract class NewsListFragment extends BaseListFragment {

	public static final String TAG = NewsListFragment.class.getSimpleName();

	public interface INewsListResources {
		int getViewTitle();

		int getViewDate();

		int getViewPreviewImage();

		int getDummyImage();

		int getStringErrorLoadData();
	}

	public abstract INewsListResources getNewsListResources();

	@Override
	protected NewsListAdapter createListAdapter() {

		Bitmap preview = BitmapFactory.decodeResource(getResources(),
				getNewsListResources().getDummyImage());

		return new NewsListAdapter(getDataList(), getNewsListResources(),
				getListItemLayout(), preview);
	}


	protected NewsList getDataList() {
		// Requires the hosting activity to be a BaseNewsActivity; any other host fails with a
		// ClassCastException.
		return (NewsList) ((BaseNewsActivity)getActivity()).getDataList();
	}

}
