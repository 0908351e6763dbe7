/*
 * Maps a string alias and a data type to a numeric uid in the DataAlias table. setUid4Alias and
 * getUidByAlias build the same key, alias + "-" + dataType. For example, alias "cfc1" with type
 * "competition" gives "cfc1-competition".
 */
package de.renlerel.t3sports.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import de.bellelor.typo3.service.PictureDAMService;
import de.renlerel.t3sports.db.DBHelper;
import de.renlerel.t3sports.model.Competition;
import de.renlerel.t3sports.model.DataAlias;

import java.sql.SQLException;
import java.util.List;

public class DataAliasService {

	protected DataAliasService() {
	}

	public void setUid4Alias(String alias, String dataType, int dataUid)
			throws SQLException {
		Dao<DataAlias, Integer> dao = DBHelper.getInstance().getDataAliasDao();
		DataAlias entity = new DataAlias();

		// This key must be composed exactly as in getUidByAlias, or lookups will not find the row.
		entity.setAlias(alias + "-" + dataType);
		entity.setDataType(dataType);
		entity.setDataUid(dataUid);

		dao.createOrUpdate(entity);
	}

	public int getUidByAlias(String alias, String dataType) throws SQLException {
		Dao<DataAlias, Integer> dao = DBHelper.getInstance().getDataAliasDao();
		QueryBuilder<DataAlias, Integer> builder = dao.queryBuilder();

		builder.where().eq("alias", alias + "-" + dataType);
		List<DataAlias> result = dao.query(builder.prepare());

		// No match returns 0, so callers cannot tell a missing alias from a stored uid of 0; if
		// there are several rows, the first one wins.
		if (result.isEmpty())
			return 0;
		else
			return result.get(0).getDataUid();

	}

	public void persistCompetition(Competition c) throws SQLException {
		DBHelper.getInstance().getCompetitionDao().createOrUpdate(c);

		PictureDAMService picDamSrv = de.bellelor.typo3.service.Factory.getPictureDAMService(null);
		if (c.getLogo() != null)
			picDamSrv.persistPicture(c.getLogo());
	}
}
