/*
 * Displays the base versions fragment in a plain text layout, supplying the layout and the text
 * view id it fills.
 */
package de.renlerel.cfc.activity;

import de.bellelor.t3sportsbase.sysinfo.BaseVersionsFragment;
import de.renlerel.cfc.R;

public class SystemInfoFragment extends BaseVersionsFragment {
    public static final String TAG = SystemInfoFragment.class.getSimpleName();

    protected int getFragmentLayout() {
        return R.layout.fragment_textview;
    }

    @Override
    protected int getTextField() {
        return R.id.text_content;
    }
}
