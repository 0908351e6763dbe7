/*
 * Hosts the picture gallery. On first creation it builds the subclass's gallery fragment, gives it
 * the picture IDs from the launching intent and adds it to the container under a fixed tag. After
 * recreation the tagged fragment already exists, so nothing is added and the fragment restores its
 * own IDs and position from saved state. ViewServer learns of the window on create, gets its focus
 * on resume and drops it on destroy.
 */
package de.bellelor.t3sportsbase.gallery;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.renlerel.util.ViewServer;

/**
 * Base for Gallery Activity, functioning as container around the Gallery
 * Fragment.
 */
public abstract class BaseGalleryActivity extends BaseActivity {

	protected abstract CircleGalleryFragment createGalleryFragment();
	
	protected abstract int getFragmentContainer();

	// public
	public static final String LOG_TAG = "BaseGalleryActivity";

	public static final String INTENT_ARG_UIDS = "de.bellelor.t3sportsbase.gallery.uids";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());

        Log.i(LOG_TAG, "Start Gallery Activity!");
        ViewServer.get(this).addWindow(this);

        FragmentManager fm = getSupportFragmentManager();
        // The lookup by tag is what keeps a second gallery fragment from being added after a
        // rotation.
        CircleGalleryFragment fragment = (CircleGalleryFragment) fm.findFragmentByTag(CircleGalleryFragment.TAG);

        if (fragment == null) {
            fragment = createGalleryFragment();

            Bundle extras = getIntent().getExtras();
            int[] uids = extras.getIntArray(INTENT_ARG_UIDS);

            Log.i(LOG_TAG, "UIDS from Bundle: " + uids);
            fragment.setPicIds(uids);

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(getFragmentContainer(), fragment, CircleGalleryFragment.TAG);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Pairs with the addWindow call in onCreate.
        ViewServer.get(this).removeWindow(this);
	}

	@Override
	public void onResume() {
		super.onResume();
        ViewServer.get(this).setFocusedWindow(this);
	}

}
