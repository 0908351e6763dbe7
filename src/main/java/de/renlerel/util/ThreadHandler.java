package de.renlerel.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the background tasks that are running, by id, so screens can tell whether a load is still going on.
 */
public class ThreadHandler {

	private static final ThreadHandler INSTANCE = new ThreadHandler();

	private final Map<String, Object> threads = new LinkedHashMap<String, Object>();

	private ThreadHandler() {
	}

	public static ThreadHandler getInstance() {
		return INSTANCE;
	}

	public synchronized void addThread(Object thread, String id) {
		threads.put(id, thread);
	}

	public synchronized void removeThread(String id) {
		threads.remove(id);
	}

	public synchronized boolean isRunning(String id) {
		return threads.containsKey(id);
	}

	public synchronized boolean isAnyThreadRunning() {
		return !threads.isEmpty();
	}

	@Override
	public synchronized String toString() {
		return "ThreadHandler running: " + threads.keySet();
	}
}
