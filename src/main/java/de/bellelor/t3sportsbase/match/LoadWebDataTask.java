/*
 * A background task reloads the current season from the server when the cached data is obsolete,
 * splits it with LoadCachedDataTask.splitList and posts the three lists as WebMatchesLoaded. If no
 * reload is needed, it posts WebMatchesLoaded with all lists null. On an exception it posts an
 * Error event followed by the same all-null event.
 */
package de.bellelor.t3sportsbase.match;

import android.os.AsyncTask;
import android.util.Log;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.service.Factory;
import de.renlerel.t3sports.service.MatchService;

import java.util.ArrayList;
import java.util.List;

public class LoadWebDataTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        MatchService matchService = Factory.getMatchService();
        try {
            // The server is contacted only when the "cfc1" season data is obsolete. Otherwise, and
            // on an error, the event carries no lists.
            if (matchService.isSaisonDataObsolete("cfc1")) {
                Log.i("matchlist", "### Thread Serverzugriff gestartet");
                // The next match is fetched separately because the season data may contain no
                // future match.
                Match nextMatch = matchService.getNextMatchFromServer();
                List<Match> matches = matchService.loadCurrentSaison();
                List<Match> pastList = new ArrayList<>();
                List<Match> nextList = new ArrayList<>();
                LoadCachedDataTask.splitList(matches,nextList,pastList);
                // When no season match lies after now, the server's next match, if any, becomes
                // the only upcoming entry; the full list does not include it.
                if (nextList.isEmpty() && nextMatch != null) {
                    nextList.add(0, nextMatch);
                }
                EventBus.getDefault().post(new MatchEvents.WebMatchesLoaded(matches,pastList,nextList));
            } else {
                Log.i("matchlist", "### Thread Kein Serverzugriff notwendig");
                EventBus.getDefault().post(new MatchEvents.WebMatchesLoaded(null, null, null));
            }
        } catch (Exception e) {
            Log.e("cfc", "Fehler bei Zugriff auf Spiele!", e);
            EventBus.getDefault().post(new ActivityEvents.Error(e));
            EventBus.getDefault().post(new MatchEvents.WebMatchesLoaded(null, null, null));
        }
        return null;
    }
}
