/*
 * Returns a new NewsDetailFragment for every position; the position is ignored.
 */
package de.renlerel.cfc.news;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;

public class NewsDetailFragmentCreator implements IFragmentCreator {


    @Override
    public Fragment createDetailsFragment(int position) {
        return new NewsDetailFragment();
    }

}
