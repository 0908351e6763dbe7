/*
 * Saves pictures with insert-or-update and looks them up by a set of uids through ORMLite.
 */
package de.bellelor.typo3.service;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import de.bellelor.typo3.db.DBHelper;
import de.bellelor.typo3.model.PictureDAM;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PictureDAMService {

	private static final String LOG_TAG = PictureDAMService.class.getSimpleName();

	private PreparedQuery<PictureDAM> pictureByIdsQuery = null;

	protected PictureDAMService() {
	}

	/**
	 * Each picture is written on its own; the first failure throws, and pictures written before it
	 * stay stored.
	 */
	public void persistPictures(Collection<PictureDAM> pictures) throws SQLException {
		Dao<PictureDAM, Integer> picDao = getHelper().getPictureDAMDao();
		for (PictureDAM pic : pictures) {
			picDao.createOrUpdate(pic);
		}
	}

	public void persistPicture(PictureDAM picture) throws SQLException {
		Dao<PictureDAM, Integer> picDao = getHelper().getPictureDAMDao();
		picDao.createOrUpdate(picture);
	}

	/**
	 * Builds one uid = ? clause per id joined by OR, so ids {3, 5} give uid=3 OR uid=5. The query
	 * returns at most 50 rows, and null after a database error.
	 */
	public List<PictureDAM> getPicturesById(int[] ids) {
		try {
			Dao<PictureDAM, Integer> picDao = getHelper().getPictureDAMDao();
			QueryBuilder<PictureDAM, Integer> qb = picDao.queryBuilder();

			Log.i(LOG_TAG, Arrays.toString(ids));
			Where<PictureDAM, Integer> where = qb.where();
			boolean doNotStartWithOr = true;
			for (int i = 0; i < ids.length; i++) {
				if (doNotStartWithOr) {
					doNotStartWithOr = false;
				} else {
					where.or();
				}
				where.eq("uid", new SelectArg(ids[i]));
			}
			qb.limit(50L);
			// The query is rebuilt on every call and stored in the field, replacing the one from
			// the previous call.
			pictureByIdsQuery = qb.prepare();

			// Argument holders follow the order the clauses were added, so index i receives
			// ids[i].
			for (int i = 0; i < ids.length; i++) {
				pictureByIdsQuery.setArgumentHolderValue(i, ids[i]);
			}
			return getHelper().getPictureDAMDao().query(pictureByIdsQuery);
		} catch (SQLException e) {
			Log.e(LOG_TAG, "Error retrieving pictures for by id", e);
		}
		return null;
	}

	private DBHelper getHelper() {
		return DBHelper.getInstance();
	}

}
