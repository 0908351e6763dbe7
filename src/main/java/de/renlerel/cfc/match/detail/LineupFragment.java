/*
 * Adapts the shared lineup view by giving it the matchdetails_lineup layout and a LineupResources
 * object of view ids. LineupResources extends MatchResources, so the common match header ids come
 * along. It adds ids for coaches, starting lineups, substitutes and the list of player changes.
 * Its MatchNoteConfig sets the icons for goals, messages, cards and substitutions, and the format
 * for profile names.
 */
package de.renlerel.cfc.match.detail;

import de.bellelor.t3sportsbase.masterdetail.BaseDetailFragment;
import de.bellelor.t3sportsbase.match.detail.MatchNoteConfig;
import de.renlerel.cfc.R;
import de.renlerel.t3sports.util.Profiles;

public class LineupFragment extends de.bellelor.t3sportsbase.match.detail.LineupFragment {
    @Override
    protected int getFragmentLayout(BaseDetailFragment.LayoutType layoutType) {
        // The layout type is ignored, so every layout variant gets the same layout.
        return R.layout.matchdetails_lineup;
    }

    @Override
    public ILineupResources getDetailResources() {
        return new LineupResources();
    }

    static public class LineupResources extends MatchResources implements de.bellelor.t3sportsbase.match.detail.LineupFragment.ILineupResources {

        @Override
        public MatchNoteConfig getMatchNoteConfig() {
            // A fresh config is built on each call. It has the same icons and LAST_ONLY format as
            // the one in LiveTickerFragment, so both screens show events alike, and changing only
            // one of them makes the screens differ.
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
        public int getViewCoachGuest() {
            return R.id.coach_guest;
        }

        @Override
        public int getViewCoachHome() {
            return R.id.coach_home;
        }

        @Override
        public int getViewLineupGuest() {
            return R.id.lineup_guest;
        }

        @Override
        public int getViewLineupHome() {
            return R.id.lineup_home;
        }

        @Override
        public int getViewMatchChangeItemIcon() {
            return R.id.match_event_icon;
        }

        @Override
        public int getViewMatchChangeItemLayout() {
            // Unlike its neighbours, this returns a layout resource: the row inflated for each
            // player change. The minute, icon and player getters name views inside that row.
            return R.layout.matchdetails_lineup_changeline;
        }

        @Override
        public int getViewMatchChangeItemMinute() {
            return R.id.match_event_minute;
        }

        @Override
        public int getViewMatchChangeItemPlayerGuestIn() {
            return R.id.match_event_player_guest_in;
        }

        @Override
        public int getViewMatchChangeItemPlayerGuestOut() {
            return R.id.match_event_player_guest_out;
        }

        @Override
        public int getViewMatchChangeItemPlayerHomeIn() {
            return R.id.match_event_player_home_in;
        }

        @Override
        public int getViewMatchChangeItemPlayerHomeOut() {
            return R.id.match_event_player_home_out;
        }

        @Override
        public int getViewMatchChangesList() {
            return R.id.match_changes;
        }

        @Override
        public int getViewSubstGuest() {
            return R.id.subst_guest;
        }

        @Override
        public int getViewSubstHome() {
            return R.id.subst_home;
        }
    }
}
