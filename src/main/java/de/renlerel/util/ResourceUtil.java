package de.renlerel.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's raw resources.
 */
public class ResourceUtil {

	private static final String TAG = ResourceUtil.class.getSimpleName();

	private ResourceUtil() {
	}

	/**
	 * The raw resource as UTF-8 text; an empty string when it can't be read, never null.
	 */
	public static String readRawFile(Context context, int resId) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = context.getResources().openRawResource(resId);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "Can't read raw resource " + resId, e);
			return "";
		}
	}
}
