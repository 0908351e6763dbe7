package de.renlerel.cfc.match;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.renlerel.cfc.match.detail.MatchDetailFragment;

/**
 * The position is ignored, so every call returns a new MatchDetailFragment.
 */
public class MatchDetailFragmentCreator implements IFragmentCreator {

    @Override
    public Fragment createDetailsFragment(int position) {
        return new MatchDetailFragment();
    }

}
