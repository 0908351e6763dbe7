/*
 * Groups a match's referee with a list of assisting profiles, kept only in memory.
 */
package de.renlerel.t3sports.model;

import java.util.List;

public class Referees {

	Profile referee;
	List<Profile> assists;
	
	public Profile getReferee() {
		return referee;
	}
	public void setReferee(Profile referee) {
		this.referee = referee;
	}
	public List<Profile> getAssists() {
		return assists;
	}
	public void setAssists(List<Profile> assists) {
		this.assists = assists;
	}
}
