/*
 * Empty subclass of SettingFragment that PreferencesActivity creates as its content.
 */
package de.renlerel.cfc.preferences;

import de.bellelor.t3sportsbase.preferences.SettingFragment;

public class PreferencesFragment extends SettingFragment {
}
