/*
 * Base detail page that settles its position in onStart and hands it to the subclass through
 * updateDetailsView.
 */
package de.bellelor.t3sportsbase.listdetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.bellelor.t3sportsbase.fragments.BaseFragment;

public abstract class BaseListDetailFragment extends BaseFragment {
	
	public static final String LOG_TAG = "BaseListDetailFragment";

	/**
	 * -1 means no position has been set yet.
	 */
	protected int mCurrentPosition = -1;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		if (savedInstanceState != null) {
			mCurrentPosition = savedInstanceState.getInt(BaseListActivity.ARG_POSITION);
		}
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	

	@Override
	public void onStart() {
		super.onStart();
		
		// Arguments, which ListPagerAdapter sets, take priority, then an already set position,
		// then 0. For example, no arguments and a position of -1 give 0. If arguments exist but
		// lack ARG_POSITION, getInt returns 0.
		Bundle args = getArguments();
		
		//Entweder aus parent fragment einlesen wenn vorhanden
		//ansonsten dieses Layout verwenden um position zu laden
		mCurrentPosition = args != null ?
				args.getInt(BaseListActivity.ARG_POSITION) :
					(mCurrentPosition != -1 ? mCurrentPosition : 0);
		
		
		Log.i(LOG_TAG, "Show item: " + mCurrentPosition + " Fragment: " + this.getId() + " class: " + this.getClass().getSimpleName());
		
		updateDetailsView(mCurrentPosition);
	}

	//Getter und Setter
	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public void setCurrentPosition(int mCurrentPosition) {
		this.mCurrentPosition = mCurrentPosition;
	}

	protected abstract void updateDetailsView(int position);
	
	
	
	
}
