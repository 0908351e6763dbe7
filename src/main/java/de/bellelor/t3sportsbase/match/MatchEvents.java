/*
 * Event payloads passed over the EventBus between the match loading tasks and the screens. Fields
 * are package-private and are read directly by subscribers in this package.
 */
package de.bellelor.t3sportsbase.match;

import de.renlerel.t3sports.model.Match;

import java.util.List;

public class MatchEvents {

    public static class CachedMatchesLoaded {
        List<Match> list;

        List<Match> pastList;
        List<Match> nextList;

        /**
         * The arguments are the full list, then past, then next; past comes before next here,
         * unlike the field order.
         */
        public CachedMatchesLoaded(List<Match> list, List<Match> pastList, List<Match> nextList) {
            this.list = list;
            this.nextList = nextList;
            this.pastList = pastList;
        }
    }

    public static class WebMatchesLoaded {
        List<Match> list;

        List<Match> pastList;
        List<Match> nextList;

        /**
         * Uses the same argument order as CachedMatchesLoaded; all three values null means no
         * server data was loaded.
         */
        public WebMatchesLoaded(List<Match> list, List<Match> pastList, List<Match> nextList) {
            this.list = list;
            this.nextList = nextList;
            this.pastList = pastList;
        }
    }

    public static class CurrentMatchChanged {
        /**
         * May be null; BaseTickerActivity then keeps no match and hides the menu.
         */
        Match match;

        public CurrentMatchChanged(Match match) {
            this.match = match;
        }
    }

    public static class CheckMatchMenu {
        Match match;

        public CheckMatchMenu(Match match) {
            this.match = match;
        }
    }

    public static class CachedMatchLoaded {
        Match match = null;

        public CachedMatchLoaded(Match match) {
            this.match = match;
        }
    }

    public static class ListSwitched {
        /**
         * The list type to make active; a type that is already active is ignored by the schedule
         * screen.
         */
        MatchList.ScheduleType type;

        public ListSwitched(MatchList.ScheduleType type) {
            this.type = type;
        }
    }
}
