/*
 * Loads one stored match by uid on a background thread and broadcasts it on the event bus. The run
 * is wrapped by registering with ThreadHandler and posting ThreadStarted. The finally block always
 * unregisters the thread and posts ThreadFinished, so listeners get a matching start and finish
 * pair even when loading throws. A failure is posted as an ActivityEvents.Error instead of a
 * CachedMatchLoaded.
 */
package de.bellelor.t3sportsbase.match.ticker;

import android.os.AsyncTask;
import android.util.Log;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.bellelor.t3sportsbase.match.MatchEvents;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.service.Factory;
import de.renlerel.util.ThreadHandler;

/**
 * Lädt aus der Datenbank ein gespeichertes Matchobjekt und schickt es via {@link de.bellelor.t3sportsbase.match.MatchEvents.CachedMatchLoaded}
 * an die Listener.
 * Wird benötigt um Spiele auf einem separierten Thread zu laden.
 */
public class LoadCachedMatchTask extends AsyncTask<Void, Void, Void> {

    public static final String TYPE = "LoadCachedMatchTask";
    private int matchUid;

    public LoadCachedMatchTask(int matchUid) {
        this.matchUid = matchUid;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        ThreadHandler.getInstance().addThread(this, TYPE);
        EventBus.getDefault().post(new ActivityEvents.ThreadStarted(TYPE));

        try {

            // Whatever getCachedMatch returns is posted unchecked; this task does no null test
            // before sending CachedMatchLoaded.
            Match match = Factory.getMatchService().getCachedMatch( matchUid, true);

            EventBus.getDefault().post( new MatchEvents.CachedMatchLoaded( match ) );

        } catch (Exception e) {
            Log.e("cfc", "Error loading liveticker match from DB.", e);

            EventBus.getDefault().post(new ActivityEvents.Error(e));
        } finally {
            ThreadHandler.getInstance().removeThread(TYPE);
            EventBus.getDefault().post(new ActivityEvents.ThreadFinished(TYPE));
        }
        return null;
    }
}
