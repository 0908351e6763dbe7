/*
 * Shows the system info fragment inside a single-container layout and passes the toolbar ids and
 * the app initializer to the base activity.
 */
package de.renlerel.cfc.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.activity.BaseActivity;
import de.renlerel.cfc.R;

public class SystemInfoActivity extends BaseActivity {


	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);

        FragmentManager manager = getSupportFragmentManager();
        // Checks for the fragment by tag first. After a recreation the fragment manager has
        // already restored it, so adding again would stack a second copy in the container.
        SystemInfoFragment fragment = (SystemInfoFragment)manager.findFragmentByTag(SystemInfoFragment.TAG);
        if (fragment == null) {
            fragment = new SystemInfoFragment();

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment, SystemInfoFragment.TAG);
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
