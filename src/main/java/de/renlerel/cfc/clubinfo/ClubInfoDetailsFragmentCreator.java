/*
 * Chooses the detail fragment for a list position by looking the entry up in the shared
 * ClubInfoList.
 */
package de.renlerel.cfc.clubinfo;

import android.content.Context;

import androidx.fragment.app.Fragment;

import de.bellelor.t3sportsbase.masterdetail.IFragmentCreator;
import de.bellelor.t3sportsbase.util.Item;

public class ClubInfoDetailsFragmentCreator implements IFragmentCreator {


    /**
     * Kept only to reach the ClubInfoList singleton on each call.
     */
    Context mContext;

    public ClubInfoDetailsFragmentCreator(Context context) {
        mContext = context;
    }

    @Override
    public Fragment createDetailsFragment(int position) {
        ClubInfoList list = ClubInfoList.getInstance(mContext);
        Item item = list.get(position);
        if (item.getUrl() == null && item.getActivity() == null && item.getResolver() == null) {
            return new ClubInfoDetailHtmlFragment();
        } else {
            return new ClubInfoDetailActionFragment();
        }
    }

}
