/*
 * A background task reads the cached matches of the current season, splits them by date into
 * upcoming and past lists and posts them as CachedMatchesLoaded. If anything throws, it posts an
 * Error event and then a CachedMatchesLoaded with a null full list and two empty lists.
 * LoadWebDataTask reuses splitList for server data.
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
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LoadCachedDataTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        MatchService matchService = Factory.getMatchService();
        try {
            List<Match> matches = matchService.getCachedCurrentSaison();
            List<Match> nextList = new ArrayList<>();
            List<Match> pastList = new ArrayList<>();
            // With no cached matches the full list stays null and the two split lists stay empty.
            if (matches != null) splitList(matches, nextList, pastList);
            EventBus.getDefault().post(new MatchEvents.CachedMatchesLoaded(matches, pastList, nextList));
        } catch (Exception e) {
            Log.e("cfc", "Fehler bei Zugriff auf Spiele!", e);
            EventBus.getDefault().post(new ActivityEvents.Error(e));
            // As with no cached matches, so the web load still starts.
            EventBus.getDefault().post(new MatchEvents.CachedMatchesLoaded(null, new ArrayList<Match>(), new ArrayList<Match>()));
        }
        return null;
    }

    /**
     * Splits the matches into upcoming and past ones; the past list ends up newest first.
     */
    public static void splitList(List<Match> matches, List<Match> nextList, List<Match> pastList) {
        // The current time is taken once, so every match is compared with the same instant.
        Date now = new Date();
        for (Match match : matches) {
            // Only matches strictly after now are upcoming; a match dated exactly now counts as
            // past.
            if (match.getDate().after(now)) {
                nextList.add(match);
            } else {
                pastList.add(match);
            }
        }
        // The past list is newest first only if the input is in ascending date order. For example,
        // matches on days 1, 8 and 15 with now on day 10 give next [15] and past [8, 1].
        Collections.reverse(pastList);
    }

}
