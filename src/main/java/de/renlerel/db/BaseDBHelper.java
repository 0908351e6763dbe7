/*
 * ORMLite SQLite open helper configured through static setters, which passes creation and upgrade
 * callbacks on to registered ISubDBHandler instances. setDbName, setVersion and addSubHandler must
 * run before the constructor. The constructor hands the name and version to the superclass, and
 * only handlers already registered at that point receive the helper through setDBHandler.
 */
package de.renlerel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.util.ArrayList;
import java.util.Collection;

public class BaseDBHelper extends OrmLiteSqliteOpenHelper {
	
	private static String dbName;

	private static int version;

	/**
	 * Shared by every instance; it is an ArrayList, so handlers are called in registration order
	 * and a handler added twice runs twice.
	 */
	private static Collection<ISubDBHandler> handlers = new ArrayList<ISubDBHandler>();
	
	private static Context context;

	public BaseDBHelper(Context context) {
		super( context, dbName, null, version );
		Log.i( "cfc" , "Set handler..." );
		for (ISubDBHandler handler : handlers) {
			handler.setDBHandler(this);
		}
	}

	/**
	 * Add subhandler which will be passed the database to be initialized
	 * @param handler
	 */
	public static void addSubHandler( ISubDBHandler handler ) {
		handlers.add( handler );
	}

	public static void setContext(Context context) {
		BaseDBHelper.context = context;
	}

	public static String getDbName() {
		return BaseDBHelper.dbName;
	}

	public static void setDbName(String dbName) {
		BaseDBHelper.dbName = dbName;
	}

	public static int getVersion() {
		return BaseDBHelper.version;
	}

	public static void setVersion(int version) {
		BaseDBHelper.version = version;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		Log.i("cfc", "onCreate...");
		// Each handler creates its own tables on the same database and connection source.
		for (ISubDBHandler handler : handlers) {
			handler.onCreate( database, connectionSource );
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Log.i("cfc", "onUpgrade...");
		for (ISubDBHandler handler : handlers) {
			handler.onUpgrade( db, connectionSource , oldVersion , newVersion );
		}
	}

	@Override
	public void close() {
		super.close();
	}

}
