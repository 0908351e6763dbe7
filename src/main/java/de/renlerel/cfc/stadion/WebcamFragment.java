/*
 * Shows the stadium webcam snapshot and reloads it each time a progress-bar countdown tagged with
 * TAG finishes. Up to three sponsor images become links that are opened through ACTION_VIEW. The
 * countdown is created lazily in initCountDown and is dropped by onSaveInstanceState, so onResume
 * rebuilds it before restoring its state. That state travels through the savedInstanceState field:
 * onCreateView stores the restored bundle, onPause overwrites it with a fresh one, and onResume
 * hands it to loadState. The fragment is registered on the EventBus only between onResume and
 * onPause, so finish events reach it only while it is resumed.
 */
package de.renlerel.cfc.stadion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.bellelor.t3sportsbase.fragments.BaseFragment;
import de.bellelor.t3sportsbase.util.ProgressBarCountDown;
import de.greenrobot.event.EventBus;
import de.renlerel.cfc.R;

public class WebcamFragment extends BaseFragment
{
	public static final String TAG = WebcamFragment.class.getSimpleName();

	/**
	 * Each sponsor Uri appends its banner number to this prefix; for example, LINK_MAKEIT ends in
	 * banner]=12.
	 */
	private static final String LINK = "http://www.football-club.example/index.php?eID=cfcnews&cfcnews[banner]=";
	private static final Uri LINK_MAKEIT = Uri.parse(LINK+"12");
	private static final Uri LINK_FRITZSCHE = Uri.parse(LINK+"13");
	private static final Uri LINK_NAUMANN = Uri.parse(LINK+"14");

	ImageView webcam;

	Bundle savedInstanceState;
	ProgressBarCountDown countDown;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View v = super.onCreateView(inflater, container, savedInstanceState);

		this.savedInstanceState = savedInstanceState;
		initCountDown();

		return v;
	}

	protected void initCountDown()
	{
		// The null check keeps repeated calls from replacing a countdown that already exists.
		if (countDown == null)
		{
			Log.i(TAG, "RootView: " + (rootView == null ? "NULL" : "Vorhanden"));
			// rootView must be non-null here or the findViewById call throws. TAG is the id that
			// onEventMainThread matches.
			countDown = new ProgressBarCountDown(90, (ProgressBar)rootView.findViewById(R.id.progressBar), TAG);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		webcam = (ImageView)rootView.findViewById(R.id.webcam);
		loadSnapshot();

		ImageView v = (ImageView)rootView.findViewById(R.id.webcam_sponsor_makeit);
		// Each sponsor view is optional, so a layout without it simply gets no link.
		if(v != null)
			initLink(v, LINK_MAKEIT);

		v = (ImageView)rootView.findViewById(R.id.webcam_sponsor_fritzsche);
		if(v != null)
			initLink(v, LINK_FRITZSCHE);

		v = (ImageView)rootView.findViewById(R.id.webcam_sponsor_naumann);
		if(v != null)
			initLink(v, LINK_NAUMANN);
	}

	protected void initLink(final ImageView v, final Uri uri)
	{
		v.setClickable(true);
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

	/**
	 * The camera replaces its snapshot under the same URL, so neither of Glide's caches may answer.
	 */
	protected void loadSnapshot()
	{
		Glide.with(this).load(Events.webCamUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(webcam);
	}

	/**
	 * When this fragment's countdown ends, the snapshot is loaded again and the next countdown starts.
	 */
	public void onEventMainThread(ProgressBarCountDown.CountDownFinished event)
	{
		// Countdowns that post to the same bus with other ids are ignored.
		if (TAG.equals(event.id))
		{
			loadSnapshot();
			// Clearing the field first makes initCountDown build a new countdown instead of
			// returning early.
			countDown = null;
			initCountDown();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		EventBus.getDefault().register(this);
		// The count-down is built again if onSaveInstanceState dropped it while the view was kept.
		initCountDown();
		countDown.loadState(savedInstanceState);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		EventBus.getDefault().unregister(this);
		if (countDown != null)
		{
			// Stops the count-down and keeps its state, so onResume continues it.
			savedInstanceState = new Bundle();
			countDown.saveState(savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (countDown != null)
		{
			countDown.saveState(outState);
		}
		countDown = null;
	}

	@Override
	protected int getFragmentLayout()
	{
		return R.layout.webcam;
	}
}
