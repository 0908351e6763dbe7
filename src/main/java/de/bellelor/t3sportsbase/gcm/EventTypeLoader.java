/*
 * Fetches the list of push event types as JSON from the club server's REST endpoint into a
 * response wrapper and returns its data list.
 */
package de.bellelor.t3sportsbase.gcm;

import de.bellelor.typo3.net.ResponseInfo;
import de.renlerel.net.JSONLoader;

import java.io.IOException;
import java.util.List;

public class EventTypeLoader {

    /**
     * The shape the JSON is mapped to: the event list plus response info.
     */
    static class EventTypeResponse {
        List<EventType> data;
        ResponseInfo info;
    }

    public List<EventType> loadEventTypesFromServer() throws IOException {
        // Uri für Event-Abfragen erzeugen
        String host = "www.club.example";
        String path = "eID=t3rest&t3rest[action]=push&t3rest[get]=events";
        String uri = "https://" + host + "/index.php?" + path;

        // Daten abfragen
        EventTypeResponse r = JSONLoader.loadJson(uri, EventTypeResponse.class);

        return r.data;
    }
}
