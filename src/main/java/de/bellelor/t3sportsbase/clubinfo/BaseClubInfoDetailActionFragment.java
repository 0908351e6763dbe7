/*
 * Detail view for a club info item that acts on a button press: it shows the item's title and
 * wires the start button to open the item's URL, create and start a named IAction class, or launch
 * a named activity. The subclass supplies the view ids through IDetailResources, and rootView must
 * already be inflated when updateDetailsView runs. Any failure while binding is caught and logged.
 */
package de.bellelor.t3sportsbase.clubinfo;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.masterdetail.IDataListActivity;
import de.bellelor.t3sportsbase.util.Item;

public abstract class BaseClubInfoDetailActionFragment extends BaseDetailFragment<Item> {

    /**
     * Layout ids that the subclass maps to the title view, the start button and an HTML view.
     */
    public interface IDetailResources {
        int getViewTitle();
        int getButtonStart();
        int getViewHtml();
    }

    public abstract IDetailResources getDetailResources();

    @Override
    protected void updateDetailsView(final Item item) {
        try {
            Log.i(LOG_TAG,"ClubInfo Item: " + item.getId());
            Log.i(LOG_TAG,"Resolver: " + item.getResolver() + " - " + item.getTitle());
            Log.i(LOG_TAG,"URI: " + item.getUrl());

            // Items with none of URL, resolver or activity get no title and no click handler, so
            // their view stays as inflated.
            if (item.getUrl() != null || item.getActivity() != null || item.getResolver() != null) {
                TextView titleView = (TextView) rootView.findViewById(getDetailResources().getViewTitle());
                if (titleView != null) {
                    titleView.setText(item.getTitle());
                }
                Button button = (Button) rootView.findViewById(getDetailResources().getButtonStart());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Targets are tried in a fixed order: URL, then resolver, then activity.
                        // An item with both a URL and a resolver only opens the URL.
                        if (item.getUrl() != null) {
                            Log.w(LOG_TAG, "Starte URI: " + item.getUrl());
                            Uri uri = Uri.parse(item.getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else if (item.getResolver() != null) {
                            try {
                                // The resolver names a class that needs a public no-argument
                                // constructor and must implement IAction; a class of the wrong
                                // type fails the cast and is logged the same way as a missing
                                // class.
                                IAction action = (IAction) Class.forName(item.getResolver()).newInstance();
                                action.start(getActivity());
                            } catch (Exception e) {
                                Log.e(LOG_TAG,"Could not start action from resolver.", e);
                            }
                        } else if (item.getActivity() != null) {
                            try {
                                Intent intent = new Intent(v.getContext(), Class.forName(item.getActivity()));
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                Log.e(LOG_TAG,"Could not start activity.", e);
                            }
                        }
                    }
                });
            }
        } catch (Throwable ex) {
            Log.e(LOG_TAG,"Error populate details view.", ex);
        }
    }

    /**
     * The host activity must implement IDataListActivity and hold a BaseClubInfoList, otherwise
     * the casts throw.
     */
    protected BaseClubInfoList getDataList() {
        return (BaseClubInfoList) ((IDataListActivity)getActivity()).getDataList();
    }
}
