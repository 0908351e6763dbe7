package de.renlerel.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

/**
 * Receives the database lifecycle callbacks that BaseDBHelper forwards, in registration order.
 */
public interface ISubDBHandler {

	/**
	 * Called once, when the database file is first created.
	 */
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
			int newVersion);

	/**
	 * This will be called in order to pass the main database handler to the subhandlers
	 * @param baseDBHelper
	 */
	public void setDBHandler(BaseDBHelper baseDBHelper);

}
