package de.renlerel.cfc.twitter;

import de.renlerel.net.JSONLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the club's latest posts from its timeline. One instance for the app; getNews returns the posts
 * of the last successful load.
 */
public class Manager {

	public static final String TIMELINE_URL = "https://www.social-club.example/timeline.json";

	private static Manager instance;

	private List<Item> news = new ArrayList<Item>();

	/**
	 * Gson fills this from the timeline; only the post texts are used.
	 */
	static class Timeline {
		List<Post> posts;
	}

	static class Post {
		String text;
	}

	private Manager() {
	}

	public static synchronized Manager getInstance() {
		if (instance == null) {
			instance = new Manager();
		}
		return instance;
	}

	/**
	 * Network and parse errors propagate; the posts of the last load stay then.
	 */
	public void loadLatest() throws IOException {
		Timeline timeline = JSONLoader.loadJson(TIMELINE_URL, Timeline.class);
		List<Item> items = new ArrayList<Item>();
		if (timeline != null && timeline.posts != null) {
			for (Post post : timeline.posts) {
				items.add(new Item(post.text));
			}
		}
		news = items;
	}

	public List<Item> getNews() {
		return news;
	}
}
