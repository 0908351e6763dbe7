/*
 * Keeps a match's notes in the local database in step with the server, with tstamp as the change
 * marker. loadNotesFromServer fetches the notes as JSON. persistNewMatchNotes then writes only new
 * or changed notes in one batch and deletes stored notes that the server no longer lists. After a
 * change, addCachedMatchNotes reloads the match's notes from the database in sorted order.
 * persistMatchNotes is a separate path: it saves the notes already on the Match and skips those
 * whose uid and tstamp equal a stored row.
 */
package de.renlerel.t3sports.service;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import de.bellelor.typo3.net.ResponseInfo;
import de.renlerel.net.JSONLoader;
import de.renlerel.t3sports.db.DBHelper;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchNote;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class MatchNoteService {

	public final String LOG_TAG = "MatchNoteService";

	protected MatchNoteService() {
	}

	public void persistMatchNotes(Match m) throws SQLException {
		List<MatchNote> notes = m.getMatchNotes();
		if (notes == null)
			return;

		SparseArray<MatchNote> cache = getCacheMatchNoteStubs(m);
		Dao<MatchNote, Integer> dao = DBHelper.getInstance().getMatchNoteDao();

		for (MatchNote entity : notes) {
			MatchNote storedEntity = cache.get(entity.getUid());
			// A note is skipped only when a stored row has the same uid and an equal tstamp; new
			// notes and notes with a different tstamp are written.
			if (storedEntity != null && storedEntity.getTstamp() == entity.getTstamp())
				continue;

			dao.createOrUpdate(entity);
		}
	}

	public boolean loadNotesFromServer(Match m) throws IOException {
		String url = Factory.protocol + "://www.sportclub.example/index.php?eID=t3rest&t3rest%5Baction%5D=t3sticker&t3rest[get]=" + m.getUid();
		List<MatchNote> notesList = JSONLoader.loadJson(url, MatchNotesResponse.class,
				new GsonBuilder().create()).data;
		boolean changed = false;

		try {
			long start = System.currentTimeMillis();
			changed = persistNewMatchNotes(m, notesList);
			Log.i(LOG_TAG, "MATCHNOTES SAVETIME: " + (System.currentTimeMillis() - start) + "ms CHANGED: " + changed);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Persisting new MatchNotes failed!", e);
		}
		return changed;
	}

	/**
	 * Anhand der uids und des tstamps der neuen und der DB-gespeicherten
	 * MatchNotes werden nur die geänderten MatchNotes persistiert
	 */
	private boolean persistNewMatchNotes(final Match m,
			final List<MatchNote> notesList) throws Exception {
		// The match's current note list is taken as the database state, so it must already be
		// loaded; the diff below compares against it.
		int dbStickerCount = m.getMatchNotes().size();
		Log.i(LOG_TAG, "Notes from server: " + notesList.size()
				+ " Notes in DB: " + dbStickerCount);
		final Map<Integer, MatchNote> savedNotesMap = new HashMap<Integer, MatchNote>(
				dbStickerCount);
		for (MatchNote dbMatchNote : m.getMatchNotes()) {
			savedNotesMap.put(dbMatchNote.getUid(), dbMatchNote);
		}
		final Dao<MatchNote, Integer> mnDao = DBHelper.getInstance()
				.getMatchNoteDao();

		// callBatchTasks runs all the writes and deletes of the callable as one batch and returns
		// its result.
		boolean changed = mnDao.callBatchTasks(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				boolean notesModified = false;
				for (MatchNote newNote : notesList) {
					MatchNote dbNote = savedNotesMap.get(newNote.getUid());
					if (dbNote == null
							|| dbNote.getTstamp() != newNote.getTstamp()) {
						// neue notiz oder geändert
						mnDao.createOrUpdate(newNote);
						notesModified = true;
					}
					// Removing each matched note leaves only the stored notes the server no longer
					// sends. For example, DB {1,2,3} and server {2,3,4} with a new tstamp on 3
					// writes 3 and 4, deletes 1, and returns true.
					if (dbNote != null)
						savedNotesMap.remove(dbNote.getUid());
				}
				for (MatchNote deletedNote : savedNotesMap.values()) {
					// notiz nicht mehr vorhanden
					mnDao.delete(deletedNote);
					notesModified = true;
				}
				return notesModified;
			}

		});
		// The match's list is reloaded only when rows changed, so it reflects the database after
		// the batch.
		if (changed)
			addCachedMatchNotes(m);
		return changed;
	}

	private SparseArray<MatchNote> getCacheMatchNoteStubs(Match m)
			throws SQLException {
		Dao<MatchNote, Integer> dao = DBHelper.getInstance().getMatchNoteDao();

		QueryBuilder<MatchNote, Integer> builder = dao.queryBuilder();
		// Only tstamp is requested, and ORMLite adds the id column, so the rows are stubs holding
		// only uid and tstamp, which is enough for the comparison in persistMatchNotes.
		builder.selectColumns("tstamp");

		builder.where().eq("match", m.getUid());
		List<MatchNote> cachedNotes = dao.query(builder.prepare());
		SparseArray<MatchNote> result = new SparseArray<MatchNote>(
				cachedNotes.size() + 1);
		for (MatchNote cachedNote : cachedNotes)
			result.put(cachedNote.getUid(), cachedNote);

		return result;
	}

	static class MatchNotesResponse {
		ResponseInfo info;
		List<MatchNote> data;
	}

	public void addCachedMatchNotes(Match m) throws SQLException {
		Dao<MatchNote, Integer> dao = DBHelper.getInstance().getMatchNoteDao();

		QueryBuilder<MatchNote, Integer> builder = dao.queryBuilder();
		builder.where().eq("match", m.getUid());
		// OrderBy
		builder.orderBy("minute", true);
		builder.orderBy("extratime", true);
		builder.orderBy("uid", true);

		List<MatchNote> confirmedNotes = dao.query(builder.prepare());
		m.setMatchNotes(confirmedNotes);
		Log.i(LOG_TAG,
				"addCachedMatchNotes Notes: " + confirmedNotes.size()
						+ " match: " + m.hashCode());
	}
}
