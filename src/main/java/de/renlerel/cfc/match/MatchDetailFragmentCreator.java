package de.renlerel.cfc.match;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.renlerel.cfc.match.detail.MatchDetailFragment;

/**
 * The id is ignored, so every call returns a new MatchDetailFragment.
 */
public class MatchDetailFragmentCreator implements IFragmentCreator {

    @Override
    public Fragment createDetailsFragment(int id) {
        return new MatchDetailFragment();
    }

}
