package com.ixraren.net.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the measure SDK's log lines in a file in the cache directory given by the SDK's init.
 */
public class FileCache {

	private static final String FILE_NAME = "measure_speed.log";

	private static final FileCache instance = new FileCache();

	private String cacheDir;

	private FileCache() {
	}

	public static FileCache getInstance() {
		return instance;
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * Appends one line "time level message"; nothing is written before a cache directory is set.
	 */
	public synchronized void record(int level, String log) {
		// Before setCacheDir, or with an empty path, the line is dropped without notice.
		if (TextUtils.isEmpty(cacheDir)) {
			return;
		}
		FileWriter writer = null;
		try {
			File dir = new File(cacheDir);
			if (!dir.exists()) {
				// If the directory cannot be made, FileWriter throws and the line is lost apart
				// from a printed stack trace.
				dir.mkdirs();
			}
			// Opened in append mode, so the file grows across calls and across runs.
			writer = new FileWriter(new File(dir, FILE_NAME), true);
			// Locale.US keeps the time's digits ASCII whatever the device locale is.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			writer.write(time + " " + level + " " + log + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
