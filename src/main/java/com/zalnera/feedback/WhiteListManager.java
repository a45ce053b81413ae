/*
 * Drives periodic automatic feedback uploads with two java.util.Timer instances. startCheck runs a
 * check task at once and then every 10 minutes. startUpload fires WhiteListUploadTask every
 * uploadIntervalMinutes, and each run sends a feedback report through FeedBackManager. stopCheck
 * also stops the upload timer; stopUpload runs one final upload on a new thread, while
 * cancleUpload discards the task. Each start cancels any earlier timer of the same kind, so
 * repeated calls do not stack timers.
 */
package com.zalnera.feedback;

import android.content.Context;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.Timer;

public class WhiteListManager {
	private Context context;
	public WhiteListManager(Context context){
		this.context = context;
	}
	private int checkIntervalMinutes = 10;
	private int uploadIntervalMinutes = 30;
	private Timer checkTimer = null;
	private Timer uploadTimer = null;
	private WhiteListCheckTask checkTask;
	private WhiteListUploadTask uploadTask;


	public void needUploadLogs() {

	}

	/*定时开启白名单检测计时器*/
	public void startCheck() {
		LogUtils.error("startCheck checkTimer="+checkTimer);
		// Restores the 30-minute upload default when the value is not positive.
		if (uploadIntervalMinutes<=0){
			LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
			uploadIntervalMinutes = 30;
		}
		// A cancelled Timer cannot schedule again, so a new Timer is created on every start.
		if (checkTimer != null){
			checkTimer.cancel();
			checkTimer.purge();
			checkTimer = null;
		}
		checkIntervalMinutes = 10;
		checkTimer = new Timer();
		checkTask = new WhiteListCheckTask(this);
		// Initial delay 0, then a period of 10*60*1000 = 600000 ms.
		checkTimer.schedule(checkTask,0,checkIntervalMinutes*60*1000);
	}

	/*关闭白名单检测计时器*/
	public void stopCheck() {
		LogUtils.error("stopCheck checkTimer="+checkTimer);
		if (checkTimer != null){
			checkTimer.cancel();
			checkTimer.purge();
			checkTimer = null;
		}
		if (checkTask != null){
			checkTask.cancel();
			checkTask = null;
		}
		stopUpload();
	}

	/*开启定时上报日志计时器task*/
	public void startUpload() {
		LogUtils.error("startUpload uploadTimer="+uploadTimer);
		if (uploadIntervalMinutes<=0){
			LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
		}else {
			if (uploadTimer != null){
				uploadTimer.cancel();
				uploadTimer.purge();
				uploadTimer = null;
			}
			uploadTimer = new Timer();
			uploadTask = new WhiteListUploadTask(this);
			// Delay and period are equal, so the first upload comes after one full interval:
			// 30*60*1000 = 1800000 ms.
			uploadTimer.schedule(uploadTask,uploadIntervalMinutes*60*1000,uploadIntervalMinutes*60*1000);
		}
	}

	/*关闭定时上报日志计时器task*/
	public void stopUpload() {
		LogUtils.error("stopUpload uploadTimer="+uploadTimer);
		if (uploadTimer != null){
			uploadTimer.cancel();
			uploadTimer.purge();
			uploadTimer = null;
			// Runs the last task directly on a new thread, giving one final upload after the timer
			// stops; uploadTask is not cleared here.
			if (uploadTask != null){
				new Thread(uploadTask).start();
			}
		}
	}

	public void cancleUpload(){
		LogUtils.error("cancleUpload uploadTimer="+uploadTimer);
		if (uploadTimer != null){
			uploadTimer.cancel();
			uploadTimer.purge();
			uploadTimer = null;
			// Unlike stopUpload, this cancels and drops the task without a final run.
			if (uploadTask != null){
				uploadTask.cancel();
				uploadTask = null;
			}
		}
	}

	public void uploadFeedBack(){
		String pfkw = "sports_aphone";
		// Sends a null account, vip false and fixed escape-encoded strings as cause, error and
		// message; isAuto false is only logged.
		FeedBackManager.getInstance(context).uploadFeedBack(pfkw,null,BipHelper.last_username,false,false,"\u767d\u540d\u5355\u81ea\u52a8\u4e0a\u62a5","\u81ea\u52a8\u4e0a\u62a5","\u767d\u540d\u5355\u81ea\u52a8\u4e0a\u62a5",new LoggingFeedBackListener(this));
	}
}
