package de.bellelor.t3sportsbase.activity;

import android.app.Application;

import de.bellelor.t3sportsbase.util.T3ImageLoader;
import de.renlerel.net.HttpManager;

public abstract class BaseApp extends Application
{

    /**
     * Bild, welches angezeigt wird, wenn noch nichts geladen wurde
     * 
     * @return ID vom Bild
     */
    protected abstract int getPicture4Loading();

    /**
     * Logo, welches angezeigt wird, wenn noch nichts geladen wurde
     * 
     * @return id vom LOGO
     */
    protected abstract int getLogo4Loading();


    @Override
    public void onCreate()
    {
        super.onCreate();
        // Placeholders are set at process start, before any activity loads images.
        T3ImageLoader.initInstance4Picture(getPicture4Loading());
        T3ImageLoader.initInstance4Icon(getLogo4Loading());
        // Set once here. The AppId comes later, from the first activity's AppInitializer.
        HttpManager.setUserAgent(getUserAgent());

    }

    /**
     * User-Agent für HTTP-Anfragen
     * 
     * @return Bezeichnung
     */
    protected String getUserAgent()
    {
        // Default value. Subclasses override it to send their own name.
        return "T3sports/1.1";
    }
}
