/*
 * Shows a live ticker as one ListView. Position 0 is a summary row, position 1 is a fixed
 * headline, and every later position is one ticker note taken from the match decorator. A
 * reverseCron flag from the fragment arguments, or from saved state, chooses whether notes are
 * listed in stored or reversed order. updateDetailsView installs a new adapter on each call. The
 * adapter recycles rows per view type through ViewHolder tags and lets the decorator fill each
 * note row.
 */
package de.bellelor.t3sportsbase.match.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchNote;

/**
 * Fragment für Liveticker.
 *
 */
public abstract class TickerFragment extends BaseMatchFragment {
    private static final int LISTTYPE_HEADLINE = 0;
    private static final int LISTTYPE_TICKER = 1;
    private static final int LISTTYPE_SUMMARY = 2;
    public static String TAG = "TickerFragment";
    private ListView listView;
    /**
     * Defaults to false. It is read from the arguments first and then from saved state, so a saved
     * value wins after recreation.
     */
    private boolean reverseCron = false;
    public static String FLAG_REVERSE_CRON = "FLAG_REVERSE_CRON";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            reverseCron = bundle.getBoolean(FLAG_REVERSE_CRON,false);
        }
        if (savedInstanceState != null) {
            // Read after the arguments, so the saved value overrides the argument.
            reverseCron = savedInstanceState.getBoolean(FLAG_REVERSE_CRON,false);
        }
        Log.i(LOG_TAG,"reverseCron: "+reverseCron);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FLAG_REVERSE_CRON,reverseCron);
    }

    @Override
    protected void updateDetailsView(Match match) {
        ITickerResources resources = getDetailResources();
        updateBasicViews(resources);

        listView = (ListView) rootView.findViewById(resources.getListView());

        // A fresh adapter on every update, so its row count reflects the decorator's current
        // ticker notes.
        ListAdapter adapter = new ListAdapter(getMatchDecorator(),this);
        listView.setAdapter(adapter);

        Log.i(TAG,"REFRESH LIST. Notes: "+match.getMatchNotes().size());
    }

    private static class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        MatchDecorator matchDecorator;
        private MatchNoteConfig config;
        /**
         * Number of rows ahead of the notes (summary and headline). getCount adds it and getView
         * subtracts it.
         */
        int fixedParts = 2;
        private TickerFragment fragment;

        public ListAdapter(MatchDecorator matchDecorator,TickerFragment fragment) {
            this.matchDecorator = matchDecorator;
            mInflater = LayoutInflater.from(fragment.getActivity());
            this.fragment = fragment;
            this.config = fragment.getDetailResources().getMatchNoteConfig();
        }

        public int getCount() {
            // Five ticker notes give seven rows.
            return matchDecorator.getTickerNotes().size() + fixedParts;
        }

        public Object getItem(int position) {
            // Returns the position itself rather than a note; rows are resolved inside getView.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        //  Method, um den Typ des Listenementes zu ermitteln.
        @Override
        public int getItemViewType(int position) {
            // Maps position 0 to the summary, 1 to the headline and every later position to a
            // note.
            int itemType = LISTTYPE_TICKER;
            if (position == 0) itemType = LISTTYPE_SUMMARY;
            else if (position == 1) itemType = LISTTYPE_HEADLINE;
            return itemType;
        }


        /**
         * All rows are reported as disabled, so none of them can be tapped or selected.
         */
        @Override
        public boolean isEnabled(int position) {
            // Derzeit sind alle Elemente disabled
            return false;
        }

        //  Definition der Anzahl der unterschiedlichen Layouts, die unterstützt werden.
        @Override
        public int getViewTypeCount() {
            // Must equal the three LISTTYPE values, so the ListView only hands back recycled views
            // of the matching type.
            return 3;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final int listtype = getItemViewType(position);
            ViewHolder holder;

            // New rows are inflated per type, and only headline and ticker rows get holder fields.
            // A recycled view keeps its holder from the tag, which is valid because recycling
            // respects the view type.
            if (view == null) {
                holder = new ViewHolder();
                switch (listtype) {
                    case LISTTYPE_SUMMARY:
                        view = mInflater.inflate(fragment.getDetailResources().getLayoutSummary(), null);
                        break;
                    case LISTTYPE_HEADLINE:
                        view = mInflater.inflate(fragment.getDetailResources().getLayoutHeadline(), null);
                        // Headline Layout
                        holder.tvHeadline = (TextView) view.findViewById(fragment.getDetailResources().getHeadline());
                        break;
                    case LISTTYPE_TICKER:
                        view = mInflater.inflate(fragment.getDetailResources().getLayoutTicker(), null);

                        holder.mnTvMessage = (TextView) view.findViewById(fragment.getDetailResources().getMatchNoteMessage());
                        holder.mnTvMinute = (TextView) view.findViewById(fragment.getDetailResources().getMatchNoteMinute());
                        holder.mnTvStanding = (TextView) view.findViewById(fragment.getDetailResources().getMatchNoteStanding());
                        holder.ivIcon = (ImageView) view.findViewById(fragment.getDetailResources().getMatchNoteIcon());
                        break;
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            switch (listtype) {
                case LISTTYPE_HEADLINE:
                    holder.tvHeadline.setText("Tickermeldungen...");
                    break;
                case LISTTYPE_SUMMARY:
                    // The summary row is filled by the same updateBasicViews routine as the
                    // fragment header, with the row as its root.
                    fragment.updateBasicViews(fragment.getDetailResources(),(ViewGroup)view);
                    break;

                case LISTTYPE_TICKER:
                    // Position 2 becomes note 0.
                    int pos = (position - fixedParts);
                    if (fragment.reverseCron) {
                        // With five notes, position 2 gives pos 0, which becomes 5 - 1 = 4, so the
                        // newest note is listed first.
                        pos = (matchDecorator.getTickerNotes().size() - (pos+1) );
                    }
                    // holen, anzeigen...
                    MatchNote note = matchDecorator.getTickerNotes().get(pos);
                    Log.i(TAG, "Zeige MatchNote! " + note.getUid());
                    // The decorator writes the message, minute, standing and icon into the holder,
                    // using the icon config.
                    matchDecorator.showMatchNote(holder, note , config);
                    break;
            }
            return view;
        }
    }


    /**
     * Shared by all three row types. Each type only fills its own fields, and ivImage is not
     * assigned in this adapter.
     */
    public static class ViewHolder {
        public TextView tvHeadline;
        public TextView mnTvMessage, mnTvMinute, mnTvStanding;
        public ImageView ivIcon, ivImage;
    }

    /**
     * Layout and view ids for the ticker list, its three row layouts and the fields of a note row,
     * plus the icon config.
     */
    public static interface ITickerResources extends IMatchResources {
        public int getListView();

        public int getHeadline();

        public int getLayoutSummary();

        public int getLayoutHeadline();

        public int getLayoutTicker();

        public int getMatchNoteMinute();

        public int getMatchNoteStanding();

        public int getMatchNoteMessage() ;

        public int getMatchNoteIcon();

        public MatchNoteConfig getMatchNoteConfig();

    }

    public abstract ITickerResources getDetailResources();

}
