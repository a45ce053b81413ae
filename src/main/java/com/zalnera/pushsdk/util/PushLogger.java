package com.zalnera.pushsdk.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Push SDK log: logcat while debugEnabled, and a log file in logDir/logFileName while enabled.
 */
public class PushLogger {
	public static boolean enabled = false;
	public static boolean debugEnabled = false;
	public static String logDir;
	public static String logFileName;

	public static void log(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, String.valueOf(msg));
		}
		if (enabled && !TextUtils.isEmpty(logDir) && !TextUtils.isEmpty(logFileName)) {
			writeFile(tag, msg);
		}
	}

	private static synchronized void writeFile(String tag, String msg) {
		FileWriter writer = null;
		try {
			File dir = new File(logDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			writer = new FileWriter(new File(dir, logFileName), true);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			writer.write(time + " " + tag + ": " + msg + "\n");
		} catch (IOException e) {
			Log.d(tag, "write log file error: " + e.getMessage());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
