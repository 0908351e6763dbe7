/*
 * Base fragment that inflates the layout id given by getFragmentLayout and keeps the root in
 * rootView for subclasses to look up child views.
 */
package de.bellelor.t3sportsbase.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected abstract int getFragmentLayout();
    protected ViewGroup rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = (ViewGroup) inflater.inflate(getFragmentLayout(), container, false);
        Log.i(BaseFragment.class.getSimpleName(),"Lade fragment layout "+getFragmentLayout() +" - "+ (rootView==null?"Mist":"Hab was"));
        return rootView;
    }
}
