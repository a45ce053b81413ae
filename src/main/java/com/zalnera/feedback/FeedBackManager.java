/*
 * Entry point for sending user feedback. uploadFeedBack builds a FeedbackDetail and runs it
 * through a FeedbackSendTask. On a valid id, its FeedbackUploadListener has zipFiles pack the
 * known log files on a background thread. The caller's listener is kept in a field that zipFiles
 * and the upload listener both read, so a later uploadFeedBack call replaces the listener that an
 * earlier, still-running upload reports to. BipHelper.s_logPath is a process-wide static that this
 * class fills the first time it is found empty.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FeedBackManager {
	private Context context;
	private FeedbackSendTask sendTask;
	FeedBackListener listener;
	/**
	 * Lazily created shared instance; it keeps the Context from the first getInstance call, and
	 * contexts passed later are ignored.
	 */
	public static FeedBackManager mFeedBackManager;

	private String[] logFiles = new String[]{"app.log", "carrier_sdk.log", "measurespeed.log",
			"MediaPlayer.log", "PeerLog", "ppbox.log", "pptvsdk.log", "streamingsdk.log",
			"streamingsdk_jni.log", "pptvsdk.tmp"};
	/**
	 * Only files whose names exactly equal one of these entries go into the zip; List.contains
	 * uses String.equals, so matching is case-sensitive.
	 */
	List<String> logFileList = Arrays.asList(logFiles);
	/**
	 * Default value, overwritten by each uploadFeedBack call.
	 */
	private String pfkw = "sports_aphone";

	private FeedBackManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns the single instance, creating it under the class lock on first use.
	 */
	public static FeedBackManager getInstance(Context context) {
		if (mFeedBackManager == null) {
			synchronized (FeedBackManager.class) {
				if (mFeedBackManager == null) {
					mFeedBackManager = new FeedBackManager(context);
				}
			}
		}
		return mFeedBackManager;
	}


	/**
	 * pfkw, error, message, account, username and vip go into the detail; isAuto and cause are
	 * only logged.
	 */
	public void uploadFeedBack(String pfkw, String account, String username, boolean vip, boolean isAuto, String cause, String error, String message, FeedBackListener listener) {
		LogUtils.error("uploadFeedBack pfkw=" + pfkw + ",account =" + account + ",userName=" + username);
		this.pfkw = pfkw;
		LogUtils.error("measure speed start allowMeasure=" + isAuto + " cause:" + cause);
		this.listener = listener;
		// With no log path set, the external cache dir becomes the shared log path for everyone;
		// getExternalCacheDir() can return null when storage is unavailable, and then the
		// internal cache dir is used instead.
		if (TextUtils.isEmpty(BipHelper.s_logPath)) {
			LogUtils.error("BipHelper.s_logPath null");
			File cacheDir = context.getExternalCacheDir();
			if (cacheDir == null) {
				cacheDir = context.getCacheDir();
			}
			BipHelper.s_logPath = cacheDir.getAbsolutePath();
		}
		// Captured now so that the later zip step reads this directory even if s_logPath changes
		// in the meantime.
		final String logPath = BipHelper.s_logPath;
		sendTask = new FeedbackSendTask(new FeedbackUploadListener(this, logPath), context);
		sendTask.execute(FeedbackDetail.getFeedbackDetail(context, this.pfkw, error, message, account, username, vip));
	}

	/**
	 * Writes a flat zip at zippath holding each regular file directly in filePath whose name is in
	 * logFileList, copying in 1024-byte chunks; subdirectories are skipped, not walked. Any
	 * exception sends onFail to the manager's current listener; no success callback is made here.
	 */
	static void zipFiles(FeedBackManager feedBackManager, String filePath,
			String zippath) {
		FileOutputStream fileOutputStream = null;
		ZipOutputStream zipOutputStream = null;
		FileInputStream inputStream = null;
		LogUtils.error("zipFiles filePath =" + filePath);
		File[] targetFiles = new File(filePath).listFiles();
		if (targetFiles != null){
			LogUtils.error("zipFiles length="+targetFiles.length);
		}
		try {
			fileOutputStream = new FileOutputStream(zippath);
			zipOutputStream = new ZipOutputStream(
					fileOutputStream);
			byte[] buffer = new byte[1024];
			for (File file:targetFiles) {
				if (file == null || !file.exists() || file.isDirectory())
					continue;
				// Exact-name filter: for example, "app.log" is included but "app.log.1" is
				// skipped.
				if (!feedBackManager.logFileList.contains(file.getName()))
					continue;
				inputStream = new FileInputStream(file);
				zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
				int i = 0;
				while ((i = inputStream.read(buffer)) > 0) {
					zipOutputStream.write(buffer, 0, i);
				}
				zipOutputStream.closeEntry();
				inputStream.close();
			}
			// Closing here writes the archive's central directory, so an exception before this
			// point leaves an incomplete archive.
			zipOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("logpath zip fail!"+e.getMessage());
			if (feedBackManager.listener != null)
				feedBackManager.listener.onFail("logpath zip error");
		} finally {
			// Runs on both success and failure, so an input stream left open by a failed copy is
			// closed here.
			closeQuietly(zipOutputStream);
			closeQuietly(inputStream);
		}
	}

	/**
	 * Closes the resource if it is non-null and discards any exception thrown by close.
	 */
	static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
		}
	}
}
