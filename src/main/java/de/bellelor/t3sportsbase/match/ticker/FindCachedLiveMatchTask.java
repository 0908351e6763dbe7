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
 * Thread holt das Spiel, welches auf dem Client als aktuelles Liveticker-Spiel
 * gespeichert ist, und schickt es mit dem Event CurrentMatchChanged.
 * Danach wird dieses Spiel vollständig vom Server geladen und ebenfalls mit CurrentMatchChanged
 * gepushed. Hat der Client kein aktuelles Liveticker-Match gespeichert, wird das nächste Spiel
 * vom Server geladen.
 */
public class FindCachedLiveMatchTask extends AsyncTask<Void, Void, Void> {

    /**
     * Key under which ThreadHandler tracks this task and which ThreadStarted/ThreadFinished carry,
     * so all instances share one key.
     */
    public static final String TYPE = "FindCachedLiveMatchTask";

    /**
     * Den aktuell als Liveticker-Game gespeicherten Match verschicken und danach die aktuellen
     * Daten vom Server holen
     */
    @Override
    protected Void doInBackground(Void... voids) {

        ThreadHandler.getInstance().addThread(this, TYPE);
        EventBus.getDefault().post(new ActivityEvents.ThreadStarted(TYPE));

        try {
            // The locally stored match is posted first so the UI shows something before the server
            // responds. Listeners may therefore receive CurrentMatchChanged twice.
            Match match = Factory.getMatchService().getLiveTickerMatch();
            if ( match != null ) {
                EventBus.getDefault().post( new MatchEvents.CurrentMatchChanged( match ) );
            }

            // 2. Load the match from the server
            if (match != null) {
                // 2.1 Load the full match data
                match = Factory.getMatchService().loadFullMatchFromServer(match.getUid());
            }
            // 2.2 there is no current match.. load the next match from server
            else {
                // Only when nothing is stored locally. A null result is not posted.
                match = Factory.getMatchService().getNextMatchFromServer();
            }
            if ( match != null )
                EventBus.getDefault().post(new MatchEvents.CurrentMatchChanged(match));

        } catch (Exception e) {
            Log.e("cfc", "Error loading liveticker match from DB.", e);

            EventBus.getDefault().post(new ActivityEvents.Error(e));
        } finally {
            // Runs after success and after an error, so every ThreadStarted is followed by
            // ThreadFinished.
            ThreadHandler.getInstance().removeThread(TYPE);
            EventBus.getDefault().post(new ActivityEvents.ThreadFinished(TYPE));
        }
        return null;
    }
}
