/*
 * Configures the shared settings screen for this app. It supplies a PreferencesFragment as the
 * content, the app's CFCAppInitializer, and the layout, container, toolbar and toolbar progress
 * ids that the base class reads.
 */
package de.renlerel.cfc.preferences;

import de.bellelor.t3sportsbase.activity.AppInitializer;
import de.bellelor.t3sportsbase.preferences.BasePreferencesActivity;
import de.bellelor.t3sportsbase.preferences.SettingFragment;
import de.renlerel.cfc.R;
import de.renlerel.cfc.activity.CFCAppInitializer;

public class PreferencesActivity extends BasePreferencesActivity {

  /**
   * Returns a new instance on every call, so no fragment state is carried between calls.
   */
  @Override
  protected SettingFragment createNewFragment() {
    return new PreferencesFragment();
  }

  @Override
  protected AppInitializer getAppInitializer() {
    return new CFCAppInitializer();
  }

  @Override
  protected int getFragmentContainer() {
    return R.id.fragment_container;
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
}
