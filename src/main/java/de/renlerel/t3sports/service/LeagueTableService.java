/*
 * Fetches a league table as JSON from the club server and keeps the result in the instance after
 * the first successful load. JSONLoader maps the reply onto LeagueTableResponse, whose data holds
 * a list of rounds of score lines plus the competition.
 */
package de.renlerel.t3sports.service;

import android.util.Log;

import de.bellelor.typo3.net.ResponseInfo;
import de.renlerel.net.JSONLoader;
import de.renlerel.t3sports.model.Competition;
import de.renlerel.t3sports.model.ScoreLine;

import java.io.IOException;
import java.util.List;

public class LeagueTableService {

	protected LeagueTableService() {
	}

	
	
	private LeagueTableInfo cfc1List;

	static class LeagueTableResponse {
		LeagueTableInfo data;
		ResponseInfo info;
	}

	
	
	public static class LeagueTableInfo {
		List<List<ScoreLine>> rounds;
		Competition competition;

		/**
		 * The last entry of rounds is treated as the latest round; an empty list throws
		 * IndexOutOfBoundsException.
		 */
		public List<ScoreLine> getLastScores() {

			return rounds.get(rounds.size() - 1);
		}

		public Competition getCompetition() {
			return competition;
		}

	}



	
	public LeagueTableInfo loadCurrentTable() throws IOException {
		

		// If the load throws, cfc1List stays null and the next call tries again.
		if (cfc1List == null) {

			cfc1List = loadTable("cfc1");
			
		}
		
		return cfc1List;
	}

	private LeagueTableInfo loadTable(String alias) throws IOException {
		// The externals parameter asks the server to include the competition's logo in the reply.
		final String url = Factory.protocol + "://www.sportclub.example/index.php?eID=t3rest&t3rest[action]=t3stable&t3rest[get]="
				+ alias
				+ "&t3rest[externals][competition]=logo";

		LeagueTableResponse response = JSONLoader.loadJson(url,
				LeagueTableResponse.class);
		Log.i("cfc",response.toString());
		
		return response.data;
	}

}
