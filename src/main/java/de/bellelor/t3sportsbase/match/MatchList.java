/*
 * Keeps one shared match list per schedule type (upcoming and finished) and fills it in two
 * stages: first from the local database, then from the web. getInstance lazily creates one
 * instance per type, and onFirstCreate registers it on the EventBus and starts the database task
 * if it has no data yet. The CachedMatchesLoaded handler stores the lists and then starts the web
 * task; the WebMatchesLoaded handler replaces the lists only when the server sent any. Each
 * instance holds both lists but serves only the one matching its own type, and it posts EventBus
 * events when the data or the selected position changes.
 */
package de.bellelor.t3sportsbase.match;

import android.util.Log;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.bellelor.t3sportsbase.masterdetail.BaseList;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.greenrobot.event.EventBus;
import de.renlerel.t3sports.model.Match;

import java.util.List;

public class MatchList extends BaseList implements IDataList<Match> {
    public static final String LOG_TAG = "MATCHLIST";
    private static final String DATATHREAD = "MATCHTHREAD";
    private static final String DBTHREAD = "DBMATCHTHREAD";

    /**
     * Lazily created instances handed out by getInstance, one for TYPE_NEXT and one for every
     * other type.
     */
    private static MatchList matchListNext;
    private static MatchList matchListPast;

    /**
     * Which type getInstanceActive hands out; it only changes through setActiveType.
     */
    private static ScheduleType activeType = ScheduleType.TYPE_NEXT;

    /**
     * These flags are static and checked under the MatchList.class lock. The two instances
     * therefore share one database load and one web load. Each is reset when its load has ended.
     */
    private static boolean cachedDataLoading = false;
    private static boolean webDataLoading = false;

    private List<Match> mDataListNext;
    private List<Match> mDataListPast;

    private ScheduleType currentType = ScheduleType.TYPE_NEXT; //TODO korrekte Startbedingung?
    /**
     * Index of the selected match in the list of this instance's type; setCurrent keeps it inside
     * that list's bounds.
     */
    private int current = 0;


    public static MatchList getInstanceActive() {
        return getInstance(activeType);
    }

    /**
     * Any type other than TYPE_NEXT, including null, gets the past instance, so a caller with no
     * type still gets a list.
     */
    public static MatchList getInstance(ScheduleType type) {
        if (type == ScheduleType.TYPE_NEXT) {
            if (matchListNext == null) {
                matchListNext = new MatchList(type);
            }

            return matchListNext;
        } else {
            if (matchListPast == null) {
                matchListPast = new MatchList(type);
            }

            return matchListPast;
        }
    }

    public MatchList(ScheduleType type) {
        setListType(type);
    }

    public static void setActiveType(ScheduleType type) {
        if (activeType == type) {
            return;
        }

        activeType = type;
    }

    @Override
    public void onFirstCreate() {
        EventBus.getDefault().register(this);

        final List<Match> mList = getList();
        Log.w(LOG_TAG, "onCreate MatchList. null? :" + (mList == null ? "ja" : "nein") + " - " + currentType);

        if (mList == null) {

            refreshCachedList();

        }
    }

    @Override
    public void onLastDestroy() {
        Log.w(LOG_TAG, "Unregister Eventbus " + currentType);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Match getItemById(String id) {

        for (Match match : getList()) {
            if (String.valueOf(match.getUid()).equals(id)) {
                return match;
            }
        }

        return null;
    }

    @Override
    public String getItemIdByPosition(int position) {
        // Like getItemById, this turns the uid into text, so the two methods round-trip an id.
        return String.valueOf(getList().get(position).getUid());
    }

    @Override
    public int getPositionByItem(Match item) {
        // Uses the equals of Match, and gives -1 (logged) when the item is not in this type's
        // list.
        int index = getList().indexOf(item);

        if(index == -1){
            Log.w(LOG_TAG, "Match "+item.getUid()+" not found in "+getScheduleType());
        }

        return index;
    }

    private void setListType(ScheduleType type) {
        if (currentType != type) {
            currentType = type;
        }
    }

    public boolean isListTypeNext() {
        return currentType == ScheduleType.TYPE_NEXT;
    }

    public ScheduleType getScheduleType() {
        return currentType;
    }

    protected List<Match> getList() {
        // Both lists are filled from the same load events, so this only chooses which one this
        // instance exposes.
        return isListTypeNext() ? mDataListNext : mDataListPast;
    }

    @Override
    public int getCurrent() {
        return current;
    }

    @Override
    public void setCurrent(int current) {
        // A position outside 0..size-1 throws. On a list of 3 matches, setCurrent(3) throws, while
        // setCurrent(2) is accepted.
        if (current < 0 || current >= getList().size()) {
            Log.w("MatchList", "Invalid list position "+current+" for "+currentType);
            throw new RuntimeException("Stop");
        }

        // Setting the same position again posts no events.
        if (this.current == current) {
            return;
        }

        this.current = current;
        // The position event goes out before the match event. Both carry the new value.
        EventBus.getDefault().post(new EventCurrentItemChanged(this.current));
        EventBus.getDefault().post(new MatchEvents.CurrentMatchChanged(get(this.current)));
    }

    public Match getCurrentItem() {
        return get(current);
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Returns null for a missing or empty list. A position past the end is clamped to the last
     * item, so pos 7 on 5 matches returns index 4.
     */
    public Match get(int pos) {
        final List<Match> list = getList();

        if (list == null || list.isEmpty()) {
            return null;
        }


        if (pos >= list.size()) {
            pos = list.size() - 1;
        }

        return list.get(pos);
    }

    private void refreshCachedList() {
        // The class lock and the static flag let only one database task run across both instances,
        // even when both are created together.
        synchronized (MatchList.class) {
            if (!cachedDataLoading) {
                cachedDataLoading = true;

                EventBus.getDefault().post(new ActivityEvents.ThreadStarted(DBTHREAD));
                (new LoadCachedDataTask()).execute();
                Log.i("MatchList", "DB-Thread gestartet! " + currentType);
            } else {
                Log.i("MatchList", "DB-Thread wurde schon gestartet... " + currentType);
            }
        }
    }

    private void refreshWebList() {

        // Unlike refreshCachedList, a second call while the web task runs does nothing and logs
        // nothing.
        synchronized (MatchList.class) {
            if (!webDataLoading) {
                webDataLoading = true;

                EventBus.getDefault().post(new ActivityEvents.ThreadStarted(DATATHREAD));
                (new LoadWebDataTask()).execute();
                Log.i("MatchList", "WEB-Thread gestartet! " + currentType);
            }
        }
    }

    // ----------------------------------------- MESSAGE CALLBACKS -------------------------------
    public void onEventMainThread(MatchEvents.CachedMatchesLoaded msg) {
        // Every registered instance receives this event, so each stores the lists and calls
        // refreshWebList. The shared flag then lets only the first call start the web task.
        cachedDataLoading = false;
        setDataLists(msg.pastList, msg.nextList);
        EventBus.getDefault().post(new ActivityEvents.ThreadFinished(DBTHREAD));
        refreshWebList();
    }


    public void onEventMainThread(MatchEvents.WebMatchesLoaded msg) {
        //TODO msg.hasError handlen!
        webDataLoading = false;

        EventBus.getDefault().post(new ActivityEvents.ThreadFinished(DATATHREAD));
        // No lists: the server was not asked or failed, so the current lists stay.
        if (msg.nextList != null) setDataLists(msg.pastList, msg.nextList);
    }

    private void setDataLists(List<Match> pastList, List<Match> nextList) {
        // The old lists are emptied in place before the new ones are assigned, so anyone still
        // holding the old reference sees an empty list.
        if (mDataListNext != null) {
            mDataListNext.clear();
        }

        if (mDataListPast != null) {
            mDataListPast.clear();
        }

        mDataListNext = nextList;
        mDataListPast = pastList;

        EventBus.getDefault().post(new DataListChanged());
    }

    @Override
    public String toString() {
        // -1 in the text marks a list that was never loaded, as opposed to 0 for a loaded empty
        // list.
        int size = getList() != null ? getList().size() : -1;

        return "MatchList " + getScheduleType() + " with " + size + " matches. Current idx: " + getCurrent();
    }

    public enum ScheduleType {
        TYPE_NEXT, TYPE_PAST;
    }

}
