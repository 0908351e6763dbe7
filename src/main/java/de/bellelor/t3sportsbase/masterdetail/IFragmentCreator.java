package de.bellelor.t3sportsbase.masterdetail;

import androidx.fragment.app.Fragment;

/**
 * Interface, das zum Erstellen dynamischer Detail-Fragments (also Details für Records) dient.
 * @see ListPagerAdapter#getItem(int)
 *
 */
public interface IFragmentCreator {
    /**
     * Must return a new fragment on every call. ListPagerAdapter replaces its arguments with
     * ARG_ITEM_ID and ARG_LAYOUT_TYPE.
     */
    Fragment createDetailsFragment(int position);
}
