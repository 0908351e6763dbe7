/*
 * Records and reads the time of the last request per key and type in a RequestTime table, and
 * decides from it whether data is stale. Both parts address a row by the id key + "-" + type, so
 * ("news_latest", "news") becomes "news_latest-news". The int overloads convert the type to its
 * decimal string first.
 */
package de.bellelor.typo3.service;

import android.util.Log;

import com.j256.ormlite.dao.Dao;

import de.bellelor.typo3.db.DBHelper;
import de.bellelor.typo3.model.RequestTime;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class RequestHistory {

	public void setTimestamp(String key, int type) throws SQLException {
		setTimestamp(key, String.valueOf(type));
	}

	/**
	 * Stores the current time under the composed id, overwriting any earlier entry for the same
	 * key and type.
	 */
	public void setTimestamp(String key, String type) throws SQLException {
		Dao<RequestTime, String> requestTimeDao = DBHelper.getInstance().getRequestTimeDao();
		RequestTime requestTime = new RequestTime();
		requestTime.setRequestKey(key + "-" + type);
		requestTime.setRequestType(type);
		requestTime.setRequestTime(new Date());
		requestTimeDao.createOrUpdate(requestTime);
	}

	public Date getTimestamp(String key, int type) throws SQLException {
		return getTimestamp(key, String.valueOf(type));
	}

	/**
	 * Returns null when no request has been recorded for this key and type.
	 */
	public Date getTimestamp(String key, String type) throws SQLException {
		DBHelper helper = DBHelper.getInstance();
		Dao<RequestTime, String> requestTimeDao = helper.getRequestTimeDao();
		RequestTime requestTime = requestTimeDao.queryForId(key + "-" + type);
		if (requestTime == null) {
			return null;
		}
		return requestTime.getRequestTime();
	}

	public boolean isObsoleteInMinutes(int minutes, String key, int type) {
		return isObsoleteInMinutes(minutes, key, String.valueOf(type));
	}

	public boolean isObsoleteInMinutes(int minutes, String key, String type) {
		return isObsoleteInSeconds(minutes * 60, key, type);
	}

	/**
	 * True when no timestamp exists, when reading it fails, or when the elapsed whole seconds
	 * exceed the limit. Integer division drops fractions: 60.9 seconds elapsed against a limit of
	 * 60 gives 60, which is not greater, so the result is false.
	 */
	public boolean isObsoleteInSeconds(int seconds, String key, String type) {
		try {
			// Reads through the shared instance from Factory rather than this object.
			Date lastRequest = Factory.getRequestHistoryService().getTimestamp(
					key, type);
			if (lastRequest == null) {
				return true;
			}
			Calendar now = GregorianCalendar.getInstance();
			Calendar lastRequestCal = GregorianCalendar.getInstance();
			lastRequestCal.setTime(lastRequest);
			if ((now.getTimeInMillis() - lastRequestCal.getTimeInMillis()) / 1000 > seconds) {
				return true;
			}
		} catch (SQLException e) {
			Log.e("cfc", "Error accessing request history for match!", e);
			return true;
		}
		return false;
	}

}
