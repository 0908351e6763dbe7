package de.renlerel.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open windows and the one that has the focus, for inspecting the view hierarchy.
 */
public class ViewServer {

	private static ViewServer sServer;

	private final List<Activity> windows = new ArrayList<Activity>();

	private Activity focusedWindow;

	private ViewServer() {
	}

	public static synchronized ViewServer get(Context context) {
		if (sServer == null) {
			sServer = new ViewServer();
		}
		return sServer;
	}

	public synchronized void addWindow(Activity activity) {
		windows.add(activity);
	}

	public synchronized void removeWindow(Activity activity) {
		windows.remove(activity);
		if (focusedWindow == activity) {
			focusedWindow = null;
		}
	}

	public synchronized void setFocusedWindow(Activity activity) {
		focusedWindow = activity;
	}
}
