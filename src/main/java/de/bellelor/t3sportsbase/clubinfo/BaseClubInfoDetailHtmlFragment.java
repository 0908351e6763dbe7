/*
 * Detail view for a club info item. Items with neither a URL nor an activity are shown as HTML
 * read from a raw resource named by the item's id; all other items only get their title set. Any
 * error while binding is caught and logged.
 */
package de.bellelor.t3sportsbase.clubinfo;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.masterdetail.IDataListActivity;
import de.bellelor.t3sportsbase.util.Item;
import de.renlerel.util.ResourceUtil;

public abstract class BaseClubInfoDetailHtmlFragment extends BaseDetailFragment<Item> {

    public interface IDetailResources {
        int getViewTitle();
        int getButtonStart();
        int getViewHtml();
    }

    public abstract IDetailResources getDetailResources();

    @Override
    protected void updateDetailsView(final Item item) {
        try {
            // The resolver is not checked here, so an item that has only a resolver is still
            // treated as a self-contained HTML page.
            if (item.getUrl() == null && item.getActivity() == null) {
                // Self contained Item (html fragment)
                int resourceId = getResources().getIdentifier("de.renlerel.cfc:raw/" + item.getId(), null, null);
                String html = ResourceUtil.readRawFile(getActivity(), resourceId);
                WebView htmlView = (WebView) rootView.findViewById(getDetailResources().getViewHtml());
                // The page is loaded with no base URL and given a transparent background, so the
                // surrounding layout shows through it.
                htmlView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                htmlView.setBackgroundColor(Color.TRANSPARENT);
                htmlView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else {
                TextView titleView = (TextView) rootView.findViewById(getDetailResources().getViewTitle());
                titleView.setText(item.getTitle());
            }
        } catch (Throwable ex) {
            Log.e("cfc","Error populate details view.", ex);
        }
    }

    protected BaseClubInfoList getDataList() {
        return (BaseClubInfoList) ((IDataListActivity)getActivity()).getDataList();
    }
}
