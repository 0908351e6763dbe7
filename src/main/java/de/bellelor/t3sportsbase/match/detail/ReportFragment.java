/*
 * Shows a match's written report: the report text passes through RTE.prepareRTE, is parsed as HTML
 * and displayed with tappable links, and the author is shown as "von " followed by the name. A
 * missing view, report, text or author leaves that view untouched.
 */
package de.bellelor.t3sportsbase.match.detail;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import de.bellelor.typo3.util.RTE;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchReport;
import de.renlerel.util.Strings;

/**
 * Fragment zum Darstellen eines Spielberichts.
 */
public abstract class ReportFragment extends BaseMatchFragment {
    public static String TAG = "ReportFragment";

    @Override
    protected void updateDetailsView(Match match) {
        IReportResources resources = getDetailResources();
        updateBasicViews(resources);

        MatchReport report = match.getMatchReport();

        TextView viewReport = (TextView) rootView.findViewById(resources.getViewReport());
        if (viewReport != null && report != null && report.getReport() != null) {
            final String reportText = RTE.prepareRTE(report.getReport());
            viewReport.setText(Html.fromHtml(reportText));
            // Without LinkMovementMethod, links in the parsed HTML would render but not respond to
            // taps.
            viewReport.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView viewAuthor = (TextView) rootView.findViewById(resources.getViewAuthor());
        if (viewAuthor != null && report != null && !Strings.isEmpty(report.getAuthor())) {
            // An author "Redaktion" is shown as "von Redaktion"; an empty author skips this view.
            viewAuthor.setText("von "+report.getAuthor());
        }
    }

    public interface IReportResources extends BaseMatchFragment.IMatchResources {
        int getViewReport();

        int getViewAuthor();
    }

    public abstract IReportResources getDetailResources();
}
