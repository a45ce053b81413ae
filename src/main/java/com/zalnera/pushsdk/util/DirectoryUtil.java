package com.zalnera.pushsdk.util;

import android.content.Context;

import java.io.File;

/**
 * The push SDK's working directories under the app's files directory.
 */
public class DirectoryUtil {
	private static File rootDir;

	public static void init(Context context) {
		rootDir = new File(context.getFilesDir(), "pushsdk");
	}

	/**
	 * Creates the root directory and its log directory; init must come first.
	 */
	public static void createDirectories() {
		File logDir = new File(rootDir, "log");
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
	}
}
