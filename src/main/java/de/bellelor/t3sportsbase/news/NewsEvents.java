/*
 * Event payloads that carry news lists on the event bus: one for lists loaded from the server and
 * one for lists read from the local cache.
 */
package de.bellelor.t3sportsbase.news;

import de.bellelor.typo3.model.News;

import java.util.List;

public class NewsEvents {

    public static class WebNewsLoaded {

        List<News> mDataList;



        public WebNewsLoaded(List<News> dataList) {
            mDataList = dataList;
        }
    }

    public static class CachedNewsLoaded {

        List<News> mDataList;

        public CachedNewsLoaded(List<News> dataList) {
            mDataList = dataList;
        }
    }
}
