package de.renlerel.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * A random id made on the first call and kept in the app's files, so it stays the same for this install.
 */
public class Installation {

	private static final String FILE_NAME = "INSTALLATION";

	private static String sId;

	private Installation() {
	}

	public static synchronized String id(Context context) {
		if (sId == null) {
			File file = new File(context.getFilesDir(), FILE_NAME);
			try {
				if (!file.exists()) {
					FileOutputStream out = new FileOutputStream(file);
					out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
					out.close();
				}
				FileInputStream in = new FileInputStream(file);
				byte[] bytes = new byte[(int) file.length()];
				int read = in.read(bytes);
				in.close();
				sId = new String(bytes, 0, Math.max(read, 0), "UTF-8");
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return sId;
	}
}
