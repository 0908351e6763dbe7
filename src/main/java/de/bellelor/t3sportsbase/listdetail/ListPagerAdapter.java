/*
 * State pager adapter whose page count comes from the data list and whose pages come from an
 * IFragmentCreator. It writes each page's position into that page's arguments.
 */
package de.bellelor.t3sportsbase.listdetail;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ListPagerAdapter extends FragmentStatePagerAdapter {

    private static final String LOG_TAG = "ListPagerAdapter";
    IViewPagerDataList mDataList;
	IFragmentCreator activity;
	
	private boolean refreshMode = false;
	
	public ListPagerAdapter(FragmentManager fm, IViewPagerDataList dataList, IFragmentCreator activity) {
		super(fm);
		this.mDataList = dataList;
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		super.destroyItem(container, position, object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		// Gespeicherter Zustand wird absichtlich nicht wiederhergestellt
	}

	@Override
	public Fragment getItem(int position) {
		
		Fragment fragment = activity.createDetailsFragment(position);
		Bundle args = new Bundle();
		
		// BaseListDetailFragment.onStart reads this argument before any other source of the
		// position.
		args.putInt(BaseListActivity.ARG_POSITION, position);
		fragment.setArguments(args);
		Log.i(LOG_TAG,"getItem() Starte Detailsfragment mit Position: " + position + " - " + hashCode() );
		
		return fragment;
	}

	@Override
	public int getCount() {
		// Without a data list the pager has no pages.
		return mDataList != null ? mDataList.getCount() : 0;
	}
	
	@Override
	public int getItemPosition(Object object) {
		Log.e(LOG_TAG, "getItemPosition - RefreshMode: " + refreshMode);
		// With refresh mode on, every page is reported as gone, so notifyDataSetChanged rebuilds
		// all pages; with it off, existing pages stay.
		return (refreshMode) ? POSITION_NONE : POSITION_UNCHANGED;
	}
	
	/**
	 * ViewPagerFragment switches this on a ChangeRefreshMode event.
	 */
	public void setRefreshMode(boolean refreshMode) {
		this.refreshMode = refreshMode;
	}
	
	
}
