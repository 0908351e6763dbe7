/*
 * Fragment that only displays the fragment_loading layout, using BaseFragment's inflation.
 */
package de.bellelor.t3sportsbase.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.bellelor.t3sportsbase.R;

public class LoadingFragment extends BaseFragment {

    public static final String TAG = LoadingFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing to the inherited behaviour; inflation and rootView setup happen in
        // BaseFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_loading;
    }
}
