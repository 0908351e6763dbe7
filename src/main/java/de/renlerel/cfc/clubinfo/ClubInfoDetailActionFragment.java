/*
 * Detail fragment for club info entries that carry a URL, an activity or a resolver;
 * ClubInfoDetailsFragmentCreator picks it over the HTML variant for such entries. It supplies the
 * ids of the HTML text view, title and start button to the base class.
 */
package de.renlerel.cfc.clubinfo;

import de.bellelor.t3sportsbase.clubinfo.BaseClubInfoDetailActionFragment;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.renlerel.cfc.R;

public class ClubInfoDetailActionFragment extends BaseClubInfoDetailActionFragment {

    @Override
    public IDetailResources getDetailResources() {
        return new IDetailResources() {
            @Override
            public int getViewHtml() {
                return R.id.html_text;
            }

            @Override
            public int getViewTitle() {
                return R.id.title;
            }

            @Override
            public int getButtonStart() {
                return R.id.btn_start;
            }
        };
    }

    @Override
    protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
        return R.layout.club_exttarget;
    }

}
