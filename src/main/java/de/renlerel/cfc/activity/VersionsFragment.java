/*
 * Version history screen that reads its text from a raw resource and displays it through the base
 * versions fragment's text layout.
 */
package de.renlerel.cfc.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.bellelor.t3sportsbase.sysinfo.BaseVersionsFragment;
import de.renlerel.cfc.R;
import de.renlerel.util.ResourceUtil;

public class VersionsFragment extends BaseVersionsFragment {
    public static final String TAG = VersionsFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getVersionsInfo() {
        // The resource is looked up by its full name at runtime. getIdentifier returns 0 when no
        // such resource exists, and that id is passed unchanged to readRawFile.
        int resId = this.getResources().getIdentifier("de.renlerel.cfc:raw/versions", null, null);
        return ResourceUtil.readRawFile(getActivity(), resId);
    }

    protected int getFragmentLayout() {
        return R.layout.fragment_textview;
    }

    @Override
    protected int getTextField() {
        return R.id.text_content;
    }
}
