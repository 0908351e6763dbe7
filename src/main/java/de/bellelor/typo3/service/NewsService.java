/*
 * Loads the latest news list from a JSON endpoint, keeps it in a static in-memory list, and
 * mirrors it into the local database through ORMLite DAOs. loadNews fetches and replaces the list,
 * then persistNews writes only new or changed items and rebuilds their picture links. It then
 * deletes stored news that the feed no longer contains. A successful write records a request
 * timestamp. getCachedNews serves the in-memory list or, when none is held, reads the database and
 * keeps the result. Both list methods return copies rather than the shared list.
 */
package de.bellelor.typo3.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import de.bellelor.typo3.db.DBHelper;
import de.bellelor.typo3.model.News;
import de.bellelor.typo3.model.News2Picture;
import de.bellelor.typo3.model.PictureDAM;
import de.bellelor.typo3.net.ResponseInfo;
import de.renlerel.gson.DateDeserializer;
import de.renlerel.net.JSONLoader;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

public class NewsService {

	private static final String LOG_TAG = "NewsService";

	/**
	 * Gson fills this by field name: the news items under data and the timing figures under info.
	 */
	static class NewsListResponse {
		List<News> data;
		ResponseInfo info;
	}

	/**
	 * Static, so every NewsService instance sees the same list; null means nothing has been loaded
	 * or read yet.
	 */
	private static List<News> newsList;

	/**
	 * Built on the first getPictures4News call and reused afterwards, with only its argument value
	 * changed.
	 */
	private PreparedQuery<PictureDAM> picture4NewsQuery = null;

	protected NewsService() {
	}

	/**
	 * Returns null before any load, and throws IndexOutOfBoundsException for an index outside the
	 * held list.
	 */
	public News getNews(int i) {
		if (newsList != null) {
			return newsList.get(i);
		}
		return null;
	}

	/**
	 * Network and JSON errors propagate to the caller, but a failed database write is only logged,
	 * and then no request timestamp is recorded.
	 */
	public List<News> loadNews() throws JSONException, IOException {
		long startTime = System.currentTimeMillis();
		String url = Factory.PROTOCOL + "://" + "www.club.example"
				+ "/index.php?eID=t3rest"
				+ "&t3rest[action]=news"
				+ "&t3rest[search]=latest";

		Gson gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, new DateDeserializer())
				.create();
		NewsListResponse response = JSONLoader.loadJson(url,
				NewsListResponse.class, gson);
		if (newsList != null) {
			newsList.clear();
		}
		newsList = response.data;

		try {
			startTime = System.currentTimeMillis();
			persistNews(newsList);
			Log.i("cfc", "NEWS SAVETIME: " + (System.currentTimeMillis() - startTime) + "ms");
			// Reached only when persistNews did not throw, so the timestamp marks a stored list.
			Factory.getRequestHistoryService().setTimestamp("news_latest", "news");
		} catch (Exception e) {
			Log.e("cfc", "Persisting news list failed!", e);
		}
		return new ArrayList<News>(newsList);
	}

	public List<News> getCachedNews() {
		if (newsList != null) {
			return new ArrayList<News>(newsList);
		}

		DBHelper helper = DBHelper.getInstance();
		List<News> tNews = null;
		try {
			Dao<News, Integer> newsDao = helper.getNewsDao();
			QueryBuilder<News, Integer> qb = newsDao.queryBuilder();
			// Newest first, since the second argument false sorts datetime descending.
			qb.orderBy("datetime", false);
			tNews = newsDao.query(qb.prepare());
			// Calls getPictures on each item before the list is cached and handed out.
			for (News news : tNews) {
				news.getPictures();
			}
		} catch (SQLException e) {
			Log.e("cfc", "Error retrieving news from database", e);
		}
		newsList = tNews;
		// After a database error the list is empty, and the next call reads the database again.
		return newsList != null ? new ArrayList<News>(newsList) : new ArrayList<News>();
	}

	private DBHelper getHelper() {
		return DBHelper.getInstance();
	}

	/**
	 * A null list returns before any database access.
	 */
	private void persistNews(final List<News> itemList) throws Exception {
		if (itemList == null) {
			return;
		}
		DBHelper helper = getHelper();
		final Dao<News, Integer> newsDao = helper.getNewsDao();
		final Dao<News2Picture, Integer> news2picDao = helper.getNews2PictureDao();
		final PictureDAMService picService = Factory.getPictureDAMService();

		// Get a list of exisitng News objects
		QueryBuilder<News, Integer> qb = newsDao.queryBuilder();
		qb.selectColumns("tstamp");
		// Only the tstamp column is requested; the map below is keyed by getUid() and used to tell
		// new, changed and vanished items apart.
		List<News> existingNewsList = newsDao.query(qb.prepare());
		final Map<Integer, News> existingNewsMap = new HashMap<Integer, News>(55);
		for (News news : existingNewsList) {
			existingNewsMap.put(news.getUid(), news);
		}

		// Prepare statement for deletion of old news2picture entrys
		final DeleteBuilder<News2Picture, Integer> delBuilder = news2picDao.deleteBuilder();
		// One argument object is shared by the prepared delete, and its value is set to each news
		// uid before the delete runs.
		final SelectArg deletePicsArg = new SelectArg();
		delBuilder.where().eq("news", deletePicsArg);
		final PreparedDelete prepDelQuery = delBuilder.prepare();

		// update / insert all news
		newsDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				for (News news : itemList) {
					News existingNews = existingNewsMap.get(news.getUid());
					// Example: stored uid 7 with tstamp 100 and incoming uid 7 with tstamp 100 is
					// skipped, while the same uid with tstamp 120, or an unseen uid 8, is written
					// and gets its picture links rebuilt.
					if (existingNews == null || existingNews.getTstamp() != news.getTstamp()) {
						newsDao.createOrUpdate(news);
						deletePicsArg.setValue(news.getUid());
						news2picDao.delete(prepDelQuery);
						if (news.getPictures() != null && news.getPictures().size() > 0) {
							// Pictures are saved before the link rows that point at them.
							picService.persistPictures(news.getPictures());
							News2Picture n2p = new News2Picture();
							n2p.setNews(news);
							for (PictureDAM pic : news.getPictures()) {
								// The same link object is reused for every picture, so its id is
								// reset before each create to insert a fresh row.
								n2p.setId(0);
								n2p.setPicture(pic);
								news2picDao.create(n2p);
							}
						}
					}
					// Removing a matched uid leaves in the map only stored news absent from the
					// incoming list.
					if (existingNews != null) {
						existingNewsMap.remove(existingNews.getUid());
					}
				}
				return null;
			}
		});

		// Everything left in map must be deleted
		if (existingNewsMap.size() > 0) {
			DeleteBuilder<News, Integer> staleNewsDelBuilder = newsDao.deleteBuilder();
			// Each uid becomes its own argument of the IN clause, so one statement deletes them all.
			staleNewsDelBuilder.where().in("uid", existingNewsMap.keySet());
			PreparedDelete staleNewsDelQuery = staleNewsDelBuilder.prepare();
			newsDao.delete(staleNewsDelQuery);
		}
	}

	/**
	 * Selects the pictures whose uid appears in the picture column of link rows for this news
	 * item. The only argument holder, index 0, is the news value. Returns null after a database
	 * error.
	 */
	public List<PictureDAM> getPictures4News(News news) {
		try {
			if (picture4NewsQuery == null) {
				QueryBuilder<News2Picture, Integer> qb = getHelper().getNews2PictureDao().queryBuilder();
				qb.selectColumns("picture");
				SelectArg newsArg = new SelectArg();
				qb.where().eq("news", newsArg);
				QueryBuilder<PictureDAM, Integer> pictureQb = getHelper().getPictureDAMDao().queryBuilder();
				pictureQb.where().in("uid", qb);
				picture4NewsQuery = pictureQb.prepare();
			}
			picture4NewsQuery.setArgumentHolderValue(0, news);
			return getHelper().getPictureDAMDao().query(picture4NewsQuery);
		} catch (SQLException e) {
			Log.e("cfc", "Error retrieving pictures for news with uid " + news.getUid(), e);
		}
		return null;
	}
}
