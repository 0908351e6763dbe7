/*
 * Event types posted on the EventBus for the league table: a loaded table, a load failure with its
 * message, newly loaded teams, and a changed table.
 */
package de.bellelor.t3sportsbase.leagueTable;

import de.renlerel.t3sports.service.LeagueTableService;

public class LTEvents {
	public static class TableLoaded {
		public LeagueTableService.LeagueTableInfo newList;

		public TableLoaded(LeagueTableService.LeagueTableInfo newList) {
			this.newList = newList;
		}
	}

	public static class TableLoadingError {
		String msg;

		public TableLoadingError(String msg) {
			this.msg = msg;
		}
	}

	public static class TeamsLoaded {
		public TeamsLoaded() {
		}
	}

	public static class TableChanged {
		public TableChanged() {
		}
	}
}
