/*
 * Hosts WebcamFragment inside the simple fragment layout and gives the base activity the app
 * initializer and the toolbar ids. onCreate adds the fragment only when none with its tag exists.
 * A fragment that the FragmentManager restores after recreation is therefore reused, and no second
 * copy is stacked on top of it.
 */
package de.renlerel.cfc.stadion;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

/**
 * Zeigt die Webcam des Stadions an.
 */
public class WebcamActivity extends BaseActivity
{

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		WebcamFragment fragment = (WebcamFragment)getSupportFragmentManager().findFragmentByTag(WebcamFragment.TAG);
		if (fragment == null)
		{
			fragment = new WebcamFragment();
			FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
			// The tag given here is what the lookup above finds on the next onCreate.
			fTransaction.add(R.id.fragment_container, fragment, WebcamFragment.TAG);
			fTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fTransaction.commit();
		}
	}

	@Override
	protected AppInitializer getAppInitializer()
	{
		return new CFCAppInitializer();
	}

	@Override
	protected int getLayout()
	{
		return R.layout.simple_fragment_activity;
	}

	@Override
	public int getToolbarId()
	{
		return R.id.toolbar;
	}

	@Override
	protected int getToolbarProgressId()
	{
		return R.id.toolbar_progress_bar;
	}
}
