package de.bellelor.t3sportsbase.team;

import de.renlerel.t3sports.model.Team;

/**
 * EventBus payloads. WebTeamLoaded carries null when no server load took place or it failed.
 */
public class MemberEvents {

	public static class Error {

		public String message;

		public Error(String message) {
			super();
			this.message = message;
		}
	}

    public static class CachedTeamLoaded {
        Team newTeam;
        public CachedTeamLoaded(Team newTeam) {
            this.newTeam = newTeam;
        }
    }

    public static class WebTeamLoaded {
        Team newTeam;
        public WebTeamLoaded(Team newTeam) {
            this.newTeam = newTeam;
        }

    }
}
