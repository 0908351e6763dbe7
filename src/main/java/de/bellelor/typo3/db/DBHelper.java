/*
 * Supplies the ORMLite schema and data access objects for the news, request-time, picture and
 * news-to-picture tables, as a sub-handler plugged into a BaseDBHelper. The owning helper passes
 * itself in through setDBHandler and calls onCreate and onUpgrade. The getters then create each
 * Dao from that helper on first use and reuse it afterwards. Only one instance may be constructed,
 * and getInstance returns it.
 */
package de.bellelor.typo3.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.bellelor.typo3.model.News;
import de.bellelor.typo3.model.News2Picture;
import de.bellelor.typo3.model.PictureDAM;
import de.bellelor.typo3.model.RequestTime;
import de.renlerel.db.BaseDBHelper;
import de.renlerel.db.ISubDBHandler;

import java.sql.SQLException;

public class DBHelper implements ISubDBHandler {

    private BaseDBHelper baseHelper;

    private static DBHelper instance;

    private Dao<News,          Integer>   newsDao    = null;
    private Dao<RequestTime,   String>    reqTimeDao = null;
    private Dao<PictureDAM,    Integer>   picdamDao  = null;
    private Dao<News2Picture,  Integer>   news2PictureDao = null;

    /**
     * A second construction throws IllegalStateException. getInstance therefore returns the first
     * instance, or null before any exists.
     */
    public DBHelper() {
        if (instance != null){
            throw new IllegalStateException("DBHelper instance already exists!");
        }
        instance = this;
    }

    public static DBHelper getInstance(){
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.i(DBHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, News.class);
            TableUtils.createTable(connectionSource, RequestTime.class);
            TableUtils.createTable(connectionSource, PictureDAM.class);
            TableUtils.createTable(connectionSource, News2Picture.class);
        } catch (SQLException e) {
            Log.e(DBHelper.class.getName(), "Can't create database", e);
            // Wrapped in an unchecked exception because this method declares no SQLException.
            throw new RuntimeException (e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Upgrades by dropping all four tables and recreating them, ignoring errors for tables
            // that are absent. Every stored row is lost, whatever the version numbers are.
            TableUtils.dropTable(connectionSource, News.class, true);
            TableUtils.dropTable(connectionSource, RequestTime.class, true);
            TableUtils.dropTable(connectionSource, PictureDAM.class, true);
            TableUtils.dropTable(connectionSource, News2Picture.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(DBHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException (e);
        }
    }

    public Dao<News, Integer> getNewsDao() throws SQLException {
        if (newsDao == null){
            // baseHelper must have been set through setDBHandler before any getter runs. The Dao
            // is then cached in its field.
            newsDao = this.baseHelper.getDao(News.class);
        }
        return newsDao;
    }

    public Dao<RequestTime, String> getRequestTimeDao() throws SQLException {
        if (reqTimeDao == null){
            reqTimeDao = baseHelper.getDao(RequestTime.class);
        }
        return reqTimeDao;
    }

    public Dao<PictureDAM, Integer> getPictureDAMDao() throws SQLException{
        if (picdamDao == null){
            picdamDao = baseHelper.getDao(PictureDAM.class);
            // Enables ORMLite's object cache for pictures, so repeated lookups of one uid can
            // return the same object.
            picdamDao.setObjectCache(true);
        }
        return picdamDao;
    }

    public Dao<News2Picture, Integer> getNews2PictureDao() throws SQLException{
        if (news2PictureDao == null){
            news2PictureDao = baseHelper.getDao(News2Picture.class);
        }
        return news2PictureDao;
    }

    @Override
    public void setDBHandler(BaseDBHelper helper) {
        this.baseHelper = helper;
    }
}
