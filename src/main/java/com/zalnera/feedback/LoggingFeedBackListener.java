/*
 * Listener for WhiteListManager's automatic uploads; it writes each outcome to the log and does
 * nothing else.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.utils.LogUtils;

final class LoggingFeedBackListener implements FeedBackListener {
	final WhiteListManager manager;

	LoggingFeedBackListener(WhiteListManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onFail(String message) {
		LogUtils.error("uploadFeedBack onFail=" + message);
	}

	@Override
	public final void onSuccess(int id) {
		LogUtils.error("uploadFeedBack onSuccess=" + id);
	}
}
