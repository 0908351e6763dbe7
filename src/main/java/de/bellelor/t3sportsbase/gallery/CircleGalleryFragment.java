package de.bellelor.t3sportsbase.gallery;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.bellelor.typo3.model.PictureDAM;
import de.bellelor.typo3.service.Factory;

import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * Gallery Fragment that scrolls circle flow alike.
 */
public abstract class CircleGalleryFragment extends Fragment {

	// protected
	protected abstract int getFragmentLayout();

	protected abstract int getViewIdViewFlow();

	protected abstract int getViewIdViewFlowIndicator();

	// public
	public static final String TAG = "CircleGalleryFragment";

	public static final String ARG_PICTURE_URLS = "ARG_PICTURE_URLS";
	public static final String ARG_POSITION = "ARG_POSITION";

	// private
	private ViewFlow viewFlow;

	// Index to start with: 0, except when gallery save state to reopen
	private int startPosition = 0;

	// package access
	int[] picIds;
	List<PictureDAM> pictures;
	ViewGroup rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// reset flag from previous usages correctly
		startPosition = 0;
		if (savedInstanceState != null) {

			// get IDs, if possible
			picIds = savedInstanceState.getIntArray(ARG_PICTURE_URLS);

			// get Selected index, if possible
			startPosition = savedInstanceState.getInt(ARG_POSITION);
		}

		rootView = (ViewGroup) inflater.inflate(getFragmentLayout(), container, false);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// restore wrappers for pictures to show
		Bundle args = getArguments();
		// Arguments override IDs from setPicIds or the saved state whenever they are present.
		if (args != null) {
			picIds = args.getIntArray(ARG_PICTURE_URLS);
		}

		if (picIds != null) {
			// Runs on every start and replaces any list given through setPictures.
			pictures = Factory.getPictureDAMService().getPicturesById(picIds);
		}

		viewFlow = (ViewFlow) rootView.findViewById(getViewIdViewFlow());

		ImageAdapterDAM adapter = new ImageAdapterDAM(pictures, getActivity().getApplicationContext());
		viewFlow.setAdapter(adapter);
		// Without a saved state or an earlier start this is 0, the first picture.
		viewFlow.setSelection(this.startPosition);

		CircleFlowIndicator fl = (CircleFlowIndicator) rootView.findViewById(getViewIdViewFlowIndicator());
		viewFlow.setFlowIndicator(fl);

		Log.i(TAG, "Fragment fertig! ");
	}

	@Override
	public void onStop() {
		super.onStop();
		// The picture on screen, so the next onStart shows it again.
		startPosition = viewFlow.getSelectedItemPosition();
	}

	/**
	 * Set Pictures to be shown in the Gallery. If picture IDs are available
	 * when the fragment starts, the pictures loaded for them replace these.
	 */
	public void setPictures(List<PictureDAM> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Set IDs of the pictures to be shown in the Gallery. The IDs are used as
	 * {@link PictureDAM} can not be persisted in Bundles; the pictures are
	 * loaded by ID when the fragment starts and replace those set via
	 * {@link #setPictures}.
	 */
	public void setPicIds(int[] ids) {
		this.picIds = ids;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Relies on onStart having run, because viewFlow is only assigned there.
		viewFlow.onConfigurationChanged(newConfig);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// IDs, we need to restore the Gallery after recreation
		outState.putIntArray(ARG_PICTURE_URLS, picIds);
		// Index, we'd like to set to the one active
		outState.putInt(ARG_POSITION, viewFlow.getSelectedItemPosition());
	}

}
