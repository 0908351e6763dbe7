/*
 * Wraps a Match and derives lookup structures from its notes and rosters for the detail screens:
 * note lists for the ticker, scorers, events and substitutions, and a player map keyed by profile
 * uid. getInstance keeps at most five decorators in an LRU cache keyed by match uid. When the
 * match is not fully loaded, the constructor subscribes to the default EventBus and starts a
 * background task that posts AllDataLoaded events. onEventMainThread passes each event's match to
 * replaceMatch, which rebuilds all derived data, and then posts RefreshView so views redraw. The
 * show and format methods read only the derived data, so they reflect whichever match was last
 * passed to replaceMatch.
 */
package de.bellelor.t3sportsbase.match.detail;

import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.collection.LruCache;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.bellelor.t3sportsbase.match.FragmentType;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Match;
import de.renlerel.t3sports.model.MatchNote;
import de.renlerel.t3sports.model.Profile;
import de.renlerel.t3sports.service.Factory;
import de.renlerel.t3sports.util.Profiles;
import de.renlerel.util.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapper + Helper to show matches
 *
 */
public class MatchDecorator {
    private static final String LOG_TAG = "MatchDecorator";
    /**
     * Holds five decorators; the least recently used is evicted, so getInstance(int) can return
     * null for a uid whose decorator was created earlier.
     */
    private static LruCache<Integer, MatchDecorator> instanceCache = new LruCache<>(5);
    private Match match;
    /**
     * These four lists and the player map are rebuilt by initMatchData, which the constructor
     * reaches through replaceMatch, so they are non-null once construction finishes.
     */
    private List<MatchNote> tickerNotes = null;
    private List<MatchNote> scorerNotes = null;
    private List<MatchNote> eventNotes = null;
    private List<MatchNote> changesNotes = null;

    /**
     * Profile uid to profile across all four rosters; on a duplicate uid the roster filled later
     * wins, and guest substitutes are filled last.
     */
    private SparseArray<Profile> players = null;
    /**
     * Tracks subscription so repeated register or unregister calls reach EventBus at most once
     * each.
     */
    private boolean eventBusListener = false;

    /**
     * Create Decorator. Holds detailed match Data
     *
     * @param match {@link Match} Object, may not be fully loaded.
     */
    public MatchDecorator(final Match match) {
        // Must be set before replaceMatch, which throws unless the current match is non-null and
        // has the same uid.
        this.match = match;
        replaceMatch(match);
        // A fully loaded match needs no subscription and no background load.
        if (match.isFullyLoaded()) return;

        // Subscribes before the task starts so that the AllDataLoaded events it posts find this
        // instance as a subscriber.
        registerOnEventBus();
        loadAllMatchData(match.getUid());
    }

    public static MatchDecorator getInstance(final Match match) {

        // A cached decorator is returned as is, and the passed match object is then ignored even
        // if it is newer.
        MatchDecorator instance = instanceCache.get(match.getUid());
        if (instance == null) {
            instance = new MatchDecorator(match);
            instanceCache.put(match.getUid(), instance);
        }
        return instance;
    }

    /**
     * Returns null when no decorator for this uid is in the cache.
     */
    public static MatchDecorator getInstance(final int matchUid) {
        return instanceCache.get(matchUid);
    }

    public void registerOnEventBus() {
        if (!eventBusListener)
            EventBus.getDefault().register(this);
        eventBusListener = true;
    }

    public void unregisterOnEventBus() {
        if (eventBusListener)
            EventBus.getDefault().unregister(this);
        eventBusListener = false;
    }

    private void loadAllMatchData(final int uid) {
        new LoadAllMatchDataTask(uid).execute();
    }

    /**
     * Erzeuge aus dem Spiel bessere Datenstrukturen
     */
    private void initMatchData() {
        // Ticker notes are filtered separately; the loop below only sorts notes by kind.
        tickerNotes = findTickerNotes(match.getMatchNotes());
        eventNotes = new ArrayList<>();
        scorerNotes = new ArrayList<>();
        changesNotes = new ArrayList<>();
        for (MatchNote n : match.getMatchNotes()) {
            // A goal goes into both the scorer and event lists, a card only into events and a
            // substitution only into changes; goal is tested first, so a goal note never reaches
            // the card or substitution tests.
            if (n.isGoal()) {
                scorerNotes.add(n);
                eventNotes.add(n);
            } else if (n.isCard())
                eventNotes.add(n);
            else if (n.isChange())
                changesNotes.add(n);
        }

        // A fresh map on each rebuild, so players of a replaced match do not carry over.
        players = new SparseArray<>();
        if (match.getPlayersHome() != null)
            for (Profile p : match.getPlayersHome())
                players.put(p.getUid(), p);
        if (match.getPlayersGuest() != null)
            for (Profile p : match.getPlayersGuest())
                players.put(p.getUid(), p);
        if (match.getSubstitutesHome() != null)
            for (Profile p : match.getSubstitutesHome())
                players.put(p.getUid(), p);
        if (match.getSubstitutesGuest() != null)
            for (Profile p : match.getSubstitutesGuest())
                players.put(p.getUid(), p);

    }

    /**
     * Ersetze das Spiel-Objekt in diesem Decorator
     *
     * @param match {@link Match}
     */
    public void replaceMatch(final Match match) {
        // For example, a decorator for uid 12 given a match with uid 13 throws
        // IllegalArgumentException.
        if (this.match == null || this.match.getUid() != match.getUid()) throw new IllegalArgumentException("Can't replace existing match " + (this.match != null ? this.match.getUid() : "NULL") + " with " + match.getUid());
        this.match = match;

        initMatchData();
    }

    public Match getMatch() {
        return match;
    }

    private List<MatchNote> findTickerNotes(final List<MatchNote> matchNotes) {
        List<MatchNote> result = new ArrayList<>(matchNotes.size());
        for (MatchNote note : matchNotes) {
            // Keeps notes with type below 200 and a non-negative minute: type 150 at minute 0 is
            // kept, type 200 or minute -1 is dropped.
            if (note.getType() < 200 && note.getMinute() >= 0) {
                result.add(note);
            }
        }
        return result;
    }

    /**
     * Zeige in {@link TextView} das Coach-Profil einer Mannschaft
     *
     * @param view     {@link TextView} Wo soll der Text hingeschrieben werden?
     * @param teamType {@link Match.TeamType} Heimteam/Auswärtsteam
     * @param nameFormat     {@link Profiles.NameFormat} Format des Namens
     * @param defaultText {@link String} Daten evtl unvollständig. Alternativtext.
     */
    public void showCoach(final TextView view, final Match.TeamType teamType, final Profiles.NameFormat nameFormat, final String defaultText) {
        // Any team type other than Match.HOME selects the guest coach.
        Profile coach = (teamType == Match.HOME ? match.getCoachHome() : match.getCoachGuest());
        view.setText(coach != null ? Profiles.formatProfile(coach, nameFormat, defaultText) : defaultText);
    }

    /**
     * Zeige in {@link TextView} die Torschützen
     * Setzt {@link TextView#setText(CharSequence)}
     *
     * @param view        {@link TextView}, wird auf emptyString gesetzt bei keine Torschützen.
     * @param emptyString {@link String} Alternativtext wenn keine Torschützen vorhanden
     * @param nameFormat  {@link Profiles.NameFormat} Format des Namens
     */
    public void showScorer(final TextView view, final Profiles.NameFormat nameFormat, final String emptyString) {
        Log.i(LOG_TAG, "SHOW Tore: " + scorerNotes.size());
        if (scorerNotes == null || scorerNotes.isEmpty()) {
            view.setText(emptyString);
            return;
        }

        // Builds "home:guest Name (minute.)" per goal, joined by ", "; a 2:1 goal in minute 67
        // gives "2:1 Name (67.)".
        StringBuffer buffer = new StringBuffer();
        int count = 1;
        for (MatchNote note : scorerNotes) {
            try {
                // count++ is 1 only on the first pass, so the separator goes before every later
                // entry.
                if (count++ != 1) buffer.append(", ");
                buffer.append(note.getGoals_home() + ":" + note.getGoals_guest() + " ");
                Profiles.profile2String(buffer, players.get(note.getPlayer()), nameFormat);
                buffer.append(" (" + note.getMinute() + ".)");
            } catch (Throwable t) {
                buffer.append("?");
            }
        }
        view.setText(buffer.toString());
    }

    public String formatPlayer(final int uid, final Profiles.NameFormat nameFormat, final String defaultPlayer) {
        // The lookup is a SparseArray.get, which yields null for uids in none of the four rosters;
        // defaultPlayer is passed on to Profiles.formatProfile.
        return Profiles.formatProfile(getPlayerById(uid), nameFormat, defaultPlayer);
    }

    public String formatPlayerShort(final int uid, final String defaultPlayer) {
        return formatPlayer(uid, Profiles.LAST_ONLY, defaultPlayer);
    }

    public String formatPlayerInitialsLast(final int uid, final String defaultPlayer) {
        return formatPlayer(uid, Profiles.INITIALS_LAST, defaultPlayer);
    }

    public Profile getPlayerById(final int uid) {
        return players.get(uid);
    }

    /**
     * Zeige Aufstellung einer Mannschaft in {@link TextView}
     *
     * @param view     {@link TextView}
     * @param teamType {@link Match.TeamType} Home/Guest
     * @param nameFormat     {@link Profiles.NameFormat} Format des Namens
     */
    public void showLineUp(final TextView view, final Match.TeamType teamType, final Profiles.NameFormat nameFormat, final String defaultText) {

        String result;
        // This local list shadows the player map field and holds only the starting players of one
        // team.
        List<Profile> players = (teamType == Match.HOME ? match.getPlayersHome() : match.getPlayersGuest());
        if (players != null && !players.isEmpty()) {
            List<Profile> subs = (teamType == Match.HOME ? match.getSubstitutesHome() : match.getSubstitutesGuest());
            int[] system = (teamType == Match.HOME ? match.getSystemHome() : match.getSystemGuest());
            Log.i("cfc", "dynamische Aufstellung!");
            result = buildLineUp(players, subs, system, nameFormat);

        } else {

            Log.i("cfc", "statische Aufstellung!");
            String staticLine = (teamType == Match.HOME ? match.getStatPlayerHome() : match.getStatPlayerGuest());
            // Without a roster the static line text is shown, and defaultText only when that text
            // is empty.
            result = Strings.isEmpty(staticLine) ? defaultText : staticLine;
        }

        view.setText(result);
    }

    /**
     * Formatiere eine Aufstellung einer Mannschaft mit dynamischen Linien
     *
     * @param players {@link List} der Spieler
     * @param subs    {@link List} der Ersatzspieler
     * @param system  int - array Spieler je Linie
     * @param nameFormat {@link Profiles.NameFormat}
     * @return {@link String} ("Spieler1, Spieler2 - Spieler3, Spieler4")
     */
    private String buildLineUp(final List<Profile> players, final List<Profile> subs, final int[] system, final Profiles.NameFormat nameFormat) {
        List<List<Profile>> lines = new ArrayList<>();

        // system gives the players per line, in roster order.
        int playersLimit = system[0];
        int line = 0;
        for (Profile p : players) {
            List<Profile> linePlayers = (lines.size() > line ? lines.get(line) : null);
            if (linePlayers == null) {
                linePlayers = new ArrayList<>();
                lines.add(linePlayers);
            }
            linePlayers.add(p);
            // Once a line reaches its size, the next system entry becomes the limit; past the last
            // entry the limit is 100, so players left over form one more line. With system
            // {1,4,4,2} and 12 players, the twelfth player ends up alone in a fifth line.
            if (linePlayers.size() >= playersLimit) {
                line++;
                playersLimit = (system.length > line ? system[line] : 100);
            }
        }
        StringBuffer sb = new StringBuffer();
        // Players within a line are joined by ", " and lines by " - ".
        for (Iterator<List<Profile>> liter = lines.iterator(); liter.hasNext(); ) {
            List<Profile> linePlayers = liter.next();
            for (Iterator<Profile> pIter = linePlayers.iterator(); pIter.hasNext(); ) {
                Profile p = pIter.next();
                Profiles.profile2String(sb, p, nameFormat);
                if (pIter.hasNext()) sb.append(", ");
            }
            if (liter.hasNext()) sb.append(" - ");
        }

        return sb.toString();
    }

    public void onEventMainThread(final AllDataLoaded event) {

        // Every subscribed decorator receives every AllDataLoaded, so events for other matches are
        // ignored here.
        if (event.match.getUid() == match.getUid()) {
            Log.e(LOG_TAG, "Match with uid " + event.match.getUid() + " loaded. Obsolete: " + event.isObsolete);

            // An obsolete cached match is followed by a server load, so the subscription stays
            // until the non-obsolete event arrives.
            if (!event.isObsolete) unregisterOnEventBus();


            // Runs for both the cached and the server match, so the views first show cached data
            // and then the full data.
            replaceMatch(event.match);

            EventBus.getDefault().post(new BaseMatchFragment.RefreshView(event.match));
        }
    }

    public List<FragmentType> getMenuItems() {
        List<FragmentType> result = new ArrayList<>(4);

        // The start entry is always present; lineup needs a roster or static lineup text, ticker
        // needs ticker notes, and report needs non-empty report text.
        result.add(FragmentType.DETAIL_FRAGMENT_START);

        if ((players != null && players.size() > 0) || !Strings.isEmpty(match.getStatPlayerHome()) || !Strings.isEmpty(match.getStatPlayerGuest())) {
            result.add(FragmentType.DETAIL_FRAGMENT_LINEUP);
        }

        if (getTickerNotes().size() > 0) {
            result.add(FragmentType.DETAIL_FRAGMENT_TICKER);
        }

        if (match.getMatchReport() != null && !Strings.isEmpty(match.getMatchReport().getReport()))
            result.add(FragmentType.DETAIL_FRAGMENT_REPORT);

        Log.i(LOG_TAG, "MATCH " + match.getUid() + " Menu-Items: " + result.size() + " fully: " + match.isFullyLoaded());
        return result;
    }

    public List<MatchNote> getTickerNotes() {
        return tickerNotes;
    }

    /**
     * Nachricht (MatchNote) in {@link TextView} ausgeben
     *
     * @param holder {@link TickerFragment.ViewHolder}
     * @param note   {@link MatchNote}
     * @param config {@link MatchNoteConfig} config for presentation
     */
    public void showMatchNote(final TickerFragment.ViewHolder holder, final MatchNote note, final MatchNoteConfig config) {
        // Goal, own goal and assist share one branch; only the intro text and the icon differ, and
        // an assist gets the message icon.
        if (note.isGoal() || note.isGoalOwn() || note.isGoalAssist()) {
            String intro = (note.isGoal() ? "" : (note.isGoalOwn() ? "Eigentor durch " : "Torvorlage von "));
            // A name is shown only for a positive uid present in the player map, otherwise "??";
            // the penalty and substitution branches fall back to "unbekannt".
            String player = (note.getPlayer() > 0 && players.indexOfKey(note.getPlayer()) >= 0 ? Profiles.formatProfile(players.get(note.getPlayer()), Profiles.FIRST_LAST, "unbekannt") : "??");
            holder.mnTvMessage.setText(intro + player + " \n" + note.getComment());
            holder.ivIcon.setImageResource(note.isGoalAssist() ? config.getIconMsg() : config.getIconGoal());

        } else if (note.isPenaltyForgiven()) {
            String player = (note.getPlayer() > 0 && players.indexOfKey(note.getPlayer()) >= 0 ? Profiles.formatProfile(players.get(note.getPlayer()), Profiles.FIRST_LAST, "unbekannt") : "unbekannt");
            holder.mnTvMessage.setText("Elfmeter verschossen von " + player + " \n" + note.getComment());
            holder.ivIcon.setImageResource(config.getIconMsg());

        } else if (note.isCard()) {
            String player = (note.getPlayer() > 0 && players.indexOfKey(note.getPlayer()) >= 0 ? Profiles.formatProfile(players.get(note.getPlayer()), Profiles.FIRST_LAST, "unbekannt") : "??");
            holder.mnTvMessage.setText(player + " \n" + note.getComment());
            // Yellow and yellow-red are tested in turn, and any other card gets the red icon.
            int cardIconId = (note.isCardYellow() ? config.getIconCardYellow() : (note.isCardYellowRed() ? config.getIconCardYR() : config.getIconCardRed()));
            holder.ivIcon.setImageResource(cardIconId);

        } else if (note.isChange()) {
            String player = (note.getPlayer() > 0 && players.indexOfKey(note.getPlayer()) >= 0 ? Profiles.formatProfile(players.get(note.getPlayer()), Profiles.FIRST_LAST, "unbekannt") : "unbekannt");
            String substitutePlayer = (note.getPlayer2() > 0 && players.indexOfKey(note.getPlayer2()) >= 0 ? Profiles.formatProfile(players.get(note.getPlayer2()), Profiles.FIRST_LAST, "unbekannt") : "unbekannt");
            // The player2 profile is named first, followed by the player profile.
            holder.mnTvMessage.setText(substitutePlayer + " kommt für " + player);
            holder.ivIcon.setImageResource(config.getIconChange());

        } else {
            holder.mnTvMessage.setText(note.getComment());
            holder.ivIcon.setImageResource(config.getIconMsg());
        }

        // Set after every branch, so each note shows the standing.
        holder.mnTvStanding.setText("Spielstand: " + note.getGoals_home() + " : " + note.getGoals_guest());

        // Minutes below 10 get a leading space; minute 5 shows " 5", and minute 90 with 3 extra
        // shows "90" and "+3" on a second line.
        String padding = (note.getMinute() < 10 ? " " : "");
        holder.mnTvMinute.setText(padding + String.valueOf(note.getMinute()) + (note.getExtra_time() > 0 ? "\n+" + String.valueOf(note.getExtra_time()) : ""));
    }

    public List<MatchNote> getScorerNotes() {
        return scorerNotes;
    }

    public List<MatchNote> getEventNotes() {
        return eventNotes;
    }

    public List<MatchNote> getChangesNotes() {
        return changesNotes;
    }

    /**
     * Events, die nach dem Laden der Daten gepostet werden
     */
    public static class AllDataLoaded {
        Match match;
        /**
         * True when the cached match was found outdated and a server load follows.
         */
        boolean isObsolete;

        public AllDataLoaded(Match match, boolean isObsolete) {
            this.match = match;
            this.isObsolete = isObsolete;
        }
    }

    /**
     * Asynchron-Task zum Laden der Spieldaten
     */
    private class LoadAllMatchDataTask extends AsyncTask<Void, Void, Void> {

        private int uid;

        public LoadAllMatchDataTask(int uid) {
            this.uid = uid;
        }

        @Override
        protected Void doInBackground(Void... args) {
            try {

                // Lade Spiel aus dem Cache
                Match plainMatch = Factory.getMatchService().getCachedMatch(uid, true);
                // Decides whether the server is asked for fresh data after the cached match is
                // posted.
                boolean isObsolete = Factory.getMatchService().isMatchDataObsolete(plainMatch);
                // The cached match is posted in either case so views have data while the server
                // load runs.
                EventBus.getDefault().post(new AllDataLoaded(plainMatch, isObsolete));
                if (isObsolete) {
                    Log.i(LOG_TAG, "Lade Spiel vom Server: " + plainMatch.getUid());
                    Match fullMatch = Factory.getMatchService().loadFullMatchFromServer(plainMatch.getUid());
                    // A null server result posts nothing further.
                    if (fullMatch != null)
                        EventBus.getDefault().post(new AllDataLoaded(fullMatch, false));
                }
            } catch (Exception e) {
                // Any failure posts an Error event instead of AllDataLoaded.
                Log.e("cfc", "Error loading match: " + e.getMessage(), e);
                EventBus.getDefault().post(new ActivityEvents.Error(e));
            }
            return null;
        }
    }
}
