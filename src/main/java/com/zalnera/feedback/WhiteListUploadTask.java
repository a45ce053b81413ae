/*
 * TimerTask that logs and sends one automatic feedback report; WhiteListManager.startUpload
 * schedules it, and stopUpload also runs it directly.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.TimerTask;

public class WhiteListUploadTask extends TimerTask{

	private WhiteListManager manager;

	public WhiteListUploadTask(WhiteListManager manager){
		this.manager = manager;
	}

	@Override
	public void run() {
		LogUtils.error("WhiteListUploadTask UploadLogs");
		manager.uploadFeedBack();
	}
}
