/*
 * Declares an empty class with no members of its own.
 */
package de.bellelor.t3sportsbase.wallpaper;

public class BaseWallpaperActivity {
}
