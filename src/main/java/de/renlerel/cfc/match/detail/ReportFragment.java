/*
 * Gives the shared report detail fragment its layout and a resources object with the view ids for
 * the author line and the report body.
 */
package de.renlerel.cfc.match.detail;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.renlerel.cfc.R;

public class ReportFragment extends de.bellelor.t3sportsbase.match.detail.ReportFragment{

    @Override
    public IReportResources getDetailResources() {
        return new ReportResources();
    }

    @Override
    protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
        return R.layout.matchdetails_report;
    }

    public static class ReportResources extends MatchResources implements de.bellelor.t3sportsbase.match.detail.ReportFragment.IReportResources{
        @Override
        public int getViewAuthor() {
            return R.id.report_headline;
        }

        @Override
        public int getViewReport() {
            return R.id.html_text;
        }
    }
}
