/*
 * Saves a competition by insert-or-update and then saves its logo through the picture service; the
 * logo step is skipped when it is null.
 */
package de.renlerel.t3sports.service;

import de.bellelor.typo3.service.PictureDAMService;
import de.renlerel.t3sports.db.DBHelper;
import de.renlerel.t3sports.model.Competition;

import java.sql.SQLException;

public class CompetitionService {
	protected CompetitionService() {
	}

	public void persistCompetition(Competition c) throws SQLException {
		DBHelper.getInstance().getCompetitionDao().createOrUpdate(c);

		PictureDAMService picDamSrv = de.bellelor.typo3.service.Factory.getPictureDAMService();
		if (c.getLogo() != null)
			picDamSrv.persistPicture(c.getLogo());
	}
}
