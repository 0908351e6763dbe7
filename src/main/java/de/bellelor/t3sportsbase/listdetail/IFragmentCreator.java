/*
 * Factory for the detail page shown at a given pager position.
 */
package de.bellelor.t3sportsbase.listdetail;

import androidx.fragment.app.Fragment;

public interface IFragmentCreator {
	public Fragment createDetailsFragment(int position);
}
