/*
 * Creates a fresh MemberDetailsFragment on each call and ignores the position argument.
 */
package de.renlerel.cfc.team;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;

public class MemberDetailFragmentCreator implements IFragmentCreator {
  @Override
  public Fragment createDetailsFragment(int position) {
    return new MemberDetailsFragment();
  }
}
