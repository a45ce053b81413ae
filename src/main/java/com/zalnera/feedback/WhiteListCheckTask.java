/*
 * TimerTask that logs and calls the manager's needUploadLogs on each tick of WhiteListManager's
 * check timer.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.TimerTask;

public class WhiteListCheckTask extends TimerTask{

	private WhiteListManager manager;

	public WhiteListCheckTask(WhiteListManager manager){
		this.manager = manager;
	}

	@Override
	public void run() {
		LogUtils.error("WhiteListCheckTask UploadLogs");
		manager.needUploadLogs();
	}
}
