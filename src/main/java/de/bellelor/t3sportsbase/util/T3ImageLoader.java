/*
 * Holds two app-wide placeholder resources, one for pictures and one for icons, and loads remote
 * images into ImageViews with Glide using the matching placeholder. Each init method sets its
 * placeholder only the first time. It checks the -1 marker before and again inside a lock on
 * Glide.class, so a concurrent caller cannot overwrite a value already set.
 */
package de.bellelor.t3sportsbase.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class T3ImageLoader {

    // -1 marks a placeholder that has not been set yet
    private volatile static int picture4Loading = -1;
    private volatile static int icon4Loading    = -1;

    public static void initInstance4Picture(int placeholder) {
        if (T3ImageLoader.picture4Loading == -1) {
            synchronized (Glide.class) {
                if (T3ImageLoader.picture4Loading == -1) {
                    T3ImageLoader.picture4Loading = placeholder;
                }
            }
        }
    }

    public static void initInstance4Icon(int placeholder) {
        if (T3ImageLoader.icon4Loading == -1){
            synchronized (Glide.class) {
                if (T3ImageLoader.icon4Loading == -1) {
                    T3ImageLoader.icon4Loading = placeholder;
                }
            }
        }
    }

    /**
     * Skips Glide's memory cache, so the image is not served from memory. Until
     * initInstance4Picture runs, the placeholder passed is -1.
     */
    public static void showPicture(Context context, String location, ImageView targetView) {
        RequestBuilder builder = Glide.with(context)
                .load(location)
                .skipMemoryCache(true)
                .placeholder(T3ImageLoader.picture4Loading);
        builder.into(targetView);
    }

    public static void showIcon(Context context, String location, ImageView targetView) {
        RequestBuilder builder = Glide.with(context)
                .load(location)
                .skipMemoryCache(true)
                .placeholder(T3ImageLoader.icon4Loading);
        builder.into(targetView);
    }

}
