package de.renlerel.cfc.clubinfo;

import de.bellelor.t3sportsbase.clubinfo.BaseClubInfoDetailHtmlFragment;
import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.renlerel.cfc.R;

/**
 * Detail fragment for items with no URL, activity or resolver. Its view IDs match the action
 * fragment.
 */
public class ClubInfoDetailHtmlFragment extends BaseClubInfoDetailHtmlFragment {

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

    /**
     * The layout type is ignored; all types use the HTML view layout.
     */
    @Override
    protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
        return R.layout.fragment_htmlview;
    }
}
