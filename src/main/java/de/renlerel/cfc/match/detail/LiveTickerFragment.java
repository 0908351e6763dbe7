/*
 * Adapts the shared TickerFragment with the matchdetails_ticker layout and a TickerResources
 * object. On top of the match ids from MatchResources, TickerResources names the layouts for the
 * summary head, headline rows and single ticker notes, plus the view ids inside them. Its
 * MatchNoteConfig picks the icon for each kind of ticker note.
 */
package de.renlerel.cfc.match.detail;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.match.detail.MatchNoteConfig;
import de.renlerel.cfc.R;
import de.renlerel.t3sports.util.Profiles;

public class LiveTickerFragment extends de.bellelor.t3sportsbase.match.detail.TickerFragment {
    @Override
    public ITickerResources getDetailResources() {
        return new TickerResources();
    }

    @Override
    protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
        // Every layout type gets the same ticker layout.
        return R.layout.matchdetails_ticker;
    }

    static public class TickerResources extends MatchResources implements de.bellelor.t3sportsbase.match.detail.TickerFragment.ITickerResources {

        @Override
        public MatchNoteConfig getMatchNoteConfig() {
            // Built anew on each call and kept identical to the config in LineupResources, so
            // icons match across the two screens.
            MatchNoteConfig config = new MatchNoteConfig();
            config.setIconGoal(R.drawable.ticker_goal);
            config.setIconMsg(R.drawable.ticker_msg);
            config.setIconCardYellow(R.drawable.ticker_card_yellow);
            config.setIconCardYR(R.drawable.ticker_card_yr);
            config.setIconCardRed(R.drawable.ticker_card_red);
            config.setIconChange(R.drawable.ticker_change);
            config.setProfileFormat(Profiles.LAST_ONLY);
            return config;
        }

        @Override
        public int getHeadline() {
            // This is a view id inside listitem_headline, the layout returned by
            // getLayoutHeadline. It is not a layout itself.
            return R.id.listitem_headline;
        }

        @Override
        public int getLayoutHeadline() {
            return R.layout.listitem_headline;
        }

        @Override
        public int getLayoutSummary() {
            return R.layout.liveticker_head;
        }

        @Override
        public int getLayoutTicker() {
            // Each ticker note row is inflated from match_note. The four mnote ids below name its
            // icon, message, minute and standing views.
            return R.layout.match_note;
        }

        @Override
        public int getListView() {
            return R.id.list;
        }

        @Override
        public int getMatchNoteIcon() {
            return R.id.mnote_icon;
        }

        @Override
        public int getMatchNoteMessage() {
            return R.id.mnote_message;
        }

        @Override
        public int getMatchNoteMinute() {
            return R.id.mnote_minute;
        }

        @Override
        public int getMatchNoteStanding() {
            return R.id.mnote_standing;
        }
    }


}
