/*
 * Opens a fixed Facebook page: start builds a VIEW intent for the page URL and launches it from
 * the given context. newFacebookIntent checks whether a specific package is installed and enabled.
 * If it is, the web URL is wrapped in an app-specific URI scheme so that app opens it. Otherwise
 * the plain https URI is left for any registered handler.
 */
package de.renlerel.cfc.clubinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import de.bellelor.t3sportsbase.clubinfo.IAction;

public class FacebookAction implements IAction {

    @Override
    public void start(Context context) {
        String url = getUrl();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = newFacebookIntent(packageManager, url);
        context.startActivity(intent);
    }

    public Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        // A disabled package falls through to the web URI just as a missing one does.
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Subclasses can override this to open a different page with the same app-or-web logic.
     */
    protected String getUrl() {
        return "https://m.facebook.com/pages/Example-Club/100000000000000";
    }


}
