/*
 * Supplies the layouts and view ids for the shared match list: one fragment layout holding the
 * item_list RecyclerView, plus separate row layouts for finished and scheduled matches.
 * ListResources extends MatchResources, so rows get the common match ids and add the few ids that
 * only rows show.
 */
package de.renlerel.cfc.match;

import de.renlerel.cfc.R;
import de.renlerel.cfc.match.detail.MatchResources;

public class MatchListFragment extends de.bellelor.t3sportsbase.match.MatchListFragment {
    @Override
    public IListResources getListResources() {
        // A new anonymous ListResources is built on every call, and its empty body adds nothing to
        // ListResources.
        return new ListResources() {
        };
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.md_fragment_list;
    }

    @Override
    protected int getListItemLayoutFinished() {
        return R.layout.listitem_match_finished;
    }

    @Override
    protected int getListItemLayoutScheduled() {
        return R.layout.listitem_match_scheduled;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.item_list;
    }

    /**
     * Eight of these overrides return exactly the ids MatchResources already returns, so editing
     * one of those ids in MatchResources does not reach the list rows. Only match type and the two
     * short team names are new ids.
     */
    static public class ListResources extends MatchResources implements IListResources {
        @Override
        public int getViewCompetitionName() {
            return R.id.lm_competition_name;
        }

        @Override
        public int getViewDate() {
            return R.id.match_date;
        }

        @Override
        public int getViewLogoGuest() {
            return R.id.lm_logo_guest;
        }

        @Override
        public int getViewLogoHome() {
            return R.id.lm_logo_home;
        }

        @Override
        public int getViewMatchName() {
            return R.id.lm_match_name;
        }

        @Override
        public int getViewMatchType() {
            return R.id.lm_match_type;
        }

        @Override
        public int getViewScore() {
            return R.id.lm_match_score;
        }

        @Override
        public int getViewTeamNameGuest() {
            return R.id.lm_team_guest;
        }

        @Override
        public int getViewTeamNameGuestShort() {
            return R.id.lm_team_guest_short;
        }

        @Override
        public int getViewTeamNameHome() {
            return R.id.lm_team_home;
        }

        @Override
        public int getViewTeamNameHomeShort() {
            return R.id.lm_team_home_short;
        }
    }
}
