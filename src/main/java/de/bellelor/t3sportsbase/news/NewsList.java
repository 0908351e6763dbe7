/*
 * Holds the news shown by the list and detail screens as a lazily created singleton that listens
 * on the event bus between onFirstCreate and onLastDestroy. On first creation without data it
 * starts a background read of cached news. When that result arrives on the main thread it replaces
 * the list and starts a server load, whose result replaces the list again. Each replacement posts
 * DataListChanged, and setCurrent posts EventCurrentItemChanged. The webAccess flag lets only one
 * server load through until refresh() clears it.
 */
package de.bellelor.t3sportsbase.news;

import android.os.AsyncTask;
import android.util.Log;

import de.bellelor.t3sportsbase.activity.ActivityEvents;
import de.bellelor.t3sportsbase.masterdetail.BaseList;
import de.bellelor.t3sportsbase.masterdetail.IDataList;
import de.bellelor.typo3.model.News;
import de.bellelor.typo3.service.Factory;
import de.bellelor.typo3.service.NewsService;
import de.greenrobot.event.EventBus;
import de.renlerel.util.ThreadHandler;

import java.util.List;

/**
 * Liste aller News
 * - Lädt die News aus der lokalen Datenbank
 * - Lädt aktuelle News vom Server
 */
public class NewsList extends BaseList implements IDataList<News> {

    private static final String DBTHREAD = "DBNEWSTHREAD";
    private static final String WEBTHREAD = "WEBNEWSTHREAD";

    /**
     * Static, so it is shared at class level. It stays null until the first non-null list is set;
     * getCount and get treat that as empty.
     */
    private static List<News> mDataList;
    private int current = 0;

    private static NewsList newsList;

    /**
     * Package-visible flag that is true once a server load has run. Later LoadWebNewsTask runs
     * then post a null list instead of calling the server, until refresh() resets the flag.
     */
    static boolean webAccess = false;

    /**
     * Für Singleton-Pattern
     *
     * @return die einzige Instanz der NewsList
     */
    public static NewsList getInstance() {
        if (newsList == null)
            newsList = new NewsList();

        return newsList;
    }

    @Override
    public void onFirstCreate() {
        EventBus.getDefault().register(this);
        Log.i( "news", "onCreate NewsList. null? :"+ ( mDataList == null ? "ja" : "nein" ));
        // Cached news is read only when no list is loaded yet, so a second creation reuses the
        // static list.
        if (mDataList == null) {
            refreshCachedList();
        }
    }

    @Override
    public void onLastDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public News getItemById( String id ) {
        for (News news : mDataList)
            if (String.valueOf(news.getUid()).equals(id))
                return news;

        return null;
    }

    @Override
    public String getItemIdByPosition(int position) {
        return String.valueOf(mDataList.get(position).getUid());
    }


    @Override
    public int getPositionByItem(News item) {
        return mDataList.indexOf(item);
    }



    @Override
    public int getCurrent() {
        return current;
    }

    @Override
    public void setCurrent( int current ) {
        this.current = current;
        EventBus.getDefault().post( new EventCurrentItemChanged( current ) );
    }

    @Override
    public int getCount() {
        if ( mDataList == null ) return 0;
        return mDataList.size();
    }

    /**
     * Returns null for a missing or empty list; a position out of range on a non-empty list still
     * throws from List.get.
     */
    public News get(int position) {
        if ( mDataList != null && !mDataList.isEmpty() )
            return mDataList.get( position );

        return null;
    }



    /**
     * Startet den Task um die gespeicherten News aus der Datenbank zu holen
     */
    private void refreshCachedList() {
        new LoadCachedNewsTask().execute();
    }

    /**
     * Startet den Task um aktuelle News vom Server zu holen
     */
    public void refresh() {
        // Clearing the flag first makes the next LoadWebNewsTask actually call loadNews.
        NewsList.webAccess = false; // erzwungenes Neuladen vom Server
        refreshWebList();
    }

    private void refreshWebList() {
        // A server load already registered under WEBTHREAD is not started twice. The dialog flag
        // is true only while no news is shown yet.
        if ( !ThreadHandler.getInstance().isRunning( WEBTHREAD ) )
            new LoadWebNewsTask(true, isEmpty() ).execute();
    }

    private boolean isEmpty() {
        return mDataList == null || mDataList.size() == 0;
    }

    private void setDataList(List<News> dataList) {
        // A null list is ignored, so a skipped server load (webAccess already true) leaves the
        // current news untouched.
        if (dataList == null)
        {
            Log.i("cfc","NULL Liste übergeben");
            return;
        }
        // The old list is cleared before the reference is swapped, so anyone still holding it sees
        // it empty.
        if ( mDataList != null )
            mDataList.clear();

        mDataList = dataList;
        EventBus.getDefault().post(new DataListChanged());
    }

    public void onEventMainThread(NewsEvents.CachedNewsLoaded event) {

        setDataList(event.mDataList);
        // The server refresh is chained after each cached load, so the cached list appears first
        // and is then updated.
        refreshWebList();
    }



    public void onEventMainThread(NewsEvents.WebNewsLoaded event) {
        setDataList(event.mDataList);
    }

    /**
     * Lädt die News aus der lokalen Datenbank und postet sie direkt an die Listener.
     * Danach werden die News vom Server geladen
     */
    private class LoadCachedNewsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... param) {

            ThreadHandler.getInstance().addThread(this, DBTHREAD);
            ActivityEvents.ThreadStarted event = new ActivityEvents.ThreadStarted(DBTHREAD);
            Log.i( DBTHREAD, "Post startet: "+event.hashCode() );
            EventBus.getDefault().post(event);

            try {
                NewsService newsService = Factory.getNewsService();
                Log.e(DBTHREAD, "Call database for news");
                NewsEvents.CachedNewsLoaded newsLoaded = new NewsEvents.CachedNewsLoaded(newsService.getCachedNews());
                EventBus.getDefault().post( newsLoaded );
                Log.e(DBTHREAD, "Call database for news finished");
            }
            catch ( Exception e ) {
                EventBus.getDefault().post( new ActivityEvents.Error( e ) );
                Log.e( DBTHREAD, "Error loading news: "+e.getMessage(), e );
            }
            finally {
                ThreadHandler.getInstance().removeThread(DBTHREAD);
                EventBus.getDefault().post( new ActivityEvents.ThreadFinished(DBTHREAD) );
            }

            return null;
        }
    }

    /**
     * Lädt die aktuellen News vom Server.
     */
    private class LoadWebNewsTask extends AsyncTask<Void,Void,Void> {

        private boolean force;
        private boolean showDialog;

        public LoadWebNewsTask(boolean force, boolean showDialog ) {
            this.force = force;
            this.showDialog = showDialog;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                ThreadHandler.getInstance().addThread( this, WEBTHREAD);
                EventBus.getDefault().post( new ActivityEvents.ThreadStarted( WEBTHREAD, showDialog ) );

                if ( force ) force = true;

                NewsService newsService = Factory.getNewsService();

                // dataList stays null when webAccess is already set. WebNewsLoaded is still
                // posted, and setDataList ignores the null list.
                List<News> dataList = null;
                // nur laden, wenn seit dem letzten refresh() noch nicht vom Server geladen wurde
                if ( !webAccess ) {
                    dataList = newsService.loadNews();
                }
                // webAccess becomes true only after loadNews returns or is skipped. An exception
                // jumps past this line and leaves the flag unchanged, so a later run tries the
                // server again.
                webAccess = true;
                EventBus.getDefault().post( new NewsEvents.WebNewsLoaded( dataList ) );

            } catch ( Exception e ) {
                Log.e( "cfc", "Error loading news: "+e.getMessage(), e );

                EventBus.getDefault().post( new ActivityEvents.Error( e ) );
            } finally {
                ThreadHandler.getInstance().removeThread(WEBTHREAD);
                EventBus.getDefault().post( new ActivityEvents.ThreadFinished(WEBTHREAD, true) );
            }

            return null;
        }
    }
}
