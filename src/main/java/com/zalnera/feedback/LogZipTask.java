/*
 * Zips the log directory for one feedback id through FeedBackManager.zipFiles, off the calling
 * thread. Afterwards it only logs when the archive is missing; nothing is uploaded or reported
 * back from here.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;

final class LogZipTask implements Runnable {
	final FeedbackUploadListener listener;
	private final String logDir;
	private final String zipPath;
	private final int feedbackId;

	LogZipTask(FeedbackUploadListener listener, String logPath, String zipPath, int id) {
		this.listener = listener;
		this.logDir = logPath;
		this.zipPath = zipPath;
		this.feedbackId = id;
	}

	@Override
	public final void run() {
		FeedBackManager.zipFiles(this.listener.manager, logDir, zipPath);
		// Only logs here; errors thrown inside zipFiles were already reported to the manager's
		// listener.
		if (!new File(zipPath).exists()) {
			LogUtils.error("zip file fail!");
		}
	}
}
