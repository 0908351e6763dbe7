/*
 * Shows the version history fragment inside a single-container layout and passes the toolbar ids
 * and the app initializer to the base activity.
 */
package de.renlerel.cfc.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.renlerel.cfc.R;

public class VersionsActivity extends BaseActivity {


	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);

        FragmentManager manager = getSupportFragmentManager();
        // Looks up by tag so that a fragment restored after recreation is reused instead of being
        // added a second time to the container.
        VersionsFragment fragment = (VersionsFragment)manager.findFragmentByTag(
            VersionsFragment.TAG);
        if (fragment == null) {
            fragment = new VersionsFragment();

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment, VersionsFragment.TAG);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.simple_fragment_activity;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarProgressId() {
        return R.id.toolbar_progress_bar;
    }

    @Override
    protected AppInitializer getAppInitializer() {
        return new CFCAppInitializer();
    }

}
