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
 *
 * Dient dazu die Live-Ticker-Notizen von einem Match zu laden.
 *
 */
public class LoadMatchNotesTask extends AsyncTask<Void,Void,Void> {

    public final static String THREAD_TYPE = "LoadMatchNotesTask";

    /**
     * Caller-chosen key for ThreadHandler and the thread and error events, so listeners can tell
     * parallel note loads apart.
     */
    private String id;
    private boolean refreshed = false;
    private Match match;

    public LoadMatchNotesTask(Match match, String id) {
        this.match = match;
        this.id = id;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        try {
            ThreadHandler.getInstance().addThread(this, id);

            EventBus.getDefault().post(new ActivityEvents.ThreadStarted(id) );

            Log.i("LIVETICKER", "Load notes from server...");

            // True only when the server delivered new notes. Otherwise the match is neither
            // re-posted nor reloaded.
            refreshed = Factory.getMatchNoteService().loadNotesFromServer( match );

            // Synchronize match data with the server
            if ( refreshed ) {
                // 1. Update device
                EventBus.getDefault().post( new MatchEvents.CurrentMatchChanged( match ) );

                // 2. Load current data from server
                Match updatedMatch = Factory.getMatchService().loadFullMatchFromServer( match.getUid() );
                // 3. Update current data with refreshed server data
                syncMatchData( this.match, updatedMatch );
                // 4. Complete transfer to local device
                EventBus.getDefault().post( new MatchEvents.CurrentMatchChanged( match ) );
            }
            Log.i("LIVETICKER", "Notes loaded: " +refreshed);

        }
        catch ( Exception e ) {
            // Any failure in the load or the sync ends here, including a null server match
            // reaching syncMatchData. The Error carries id so it can be attributed.
            Log.e("cfc", "Error loading match notes: "+match.getUid(), e );
            EventBus.getDefault().post( new ActivityEvents.Error(e, id ) );
        }
        finally {
            ThreadHandler.getInstance().removeThread(id);
            EventBus.getDefault().post( new ActivityEvents.ThreadFinished(id) );
        }

        return null;
    }

    /**
     *
     * @param match the current match which gets updated
     * @param serverMatch the data freshly loaded from the server
     */
    private void syncMatchData( Match match, Match serverMatch ) {
        // Updates match in place, so the object already posted to listeners is the one that
        // changes.
        match.setStatus(serverMatch.getStatus() );
        match.setVisitors(serverMatch.getVisitors());
        match.setStadium( serverMatch.getStadium() );
        // Goals are only ever raised, never lowered: home 2 locally and 1 from the server stays 2.
        if ( match.getGoals_home() < serverMatch.getGoals_home()) match.setGoals_home( serverMatch.getGoals_home() );
        if ( match.getGoals_guest() < serverMatch.getGoals_guest()) match.setGoals_guest( serverMatch.getGoals_guest() );
        // Lineups and substitutes are replaced with the server's values without comparison.
        match.setStatPlayerHome( serverMatch.getStatPlayerHome() );
        match.setStatPlayerGuest( serverMatch.getStatPlayerGuest() );
        match.setStatSubstitutesHome( serverMatch.getStatSubstitutesHome() );
        match.setStatSubstitutesGuest( serverMatch.getStatSubstitutesGuest() );
    }

    @Override
    protected void onPostExecute(Void aVoid) {
    }
}
