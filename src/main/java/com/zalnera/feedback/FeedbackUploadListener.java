/*
 * Links the send result to the log zip step. A valid id starts a LogZipTask on a new thread, while
 * -1 or a failure is forwarded as onFail to the manager's current listener. This class never calls
 * onSuccess on that listener.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;

final class FeedbackUploadListener implements FeedBackListener {

	final FeedBackManager manager;
	private final String logDir;

	FeedbackUploadListener(FeedBackManager manager,String logPath) {
		this.manager = manager;
		this.logDir = logPath;
	}

	@Override
	public final void onFail(String e) {
		if (manager.listener != null)
			manager.listener.onFail("get feedback id fail!");
	}

	@Override
	public final void onSuccess(int id) {
		if (id != -1) {
			LogUtils.error("get feedback id success!");
			// Creates the archive directory, along with any missing parent directories, before the
			// zip path is built inside it.
			File file = new File(DirectoryManager.ROOT_DIR);
			if (!file.exists())
				file.mkdirs();
			// A millisecond timestamp name keeps successive reports from overwriting each other's
			// archive.
			String zippath = DirectoryManager.ROOT_DIR + System.currentTimeMillis() + ".zip";
			new Thread(new LogZipTask(this, logDir,zippath,id)).start();
		} else {
			LogUtils.error("get feedback id fail!");
			if (manager.listener != null)
				manager.listener.onFail("get feedback id fail!");
		}
	}
}
