/*
 * Reacts to system and app broadcasts by intent action. A directory-change action opens a dialog
 * offering to download again. Shutdown pauses every task. A connectivity change pauses or resumes
 * all tasks depending on network availability and `DownloadHelper.check`. A notification click
 * opens `sJumpActivity` for non-APK downloads and cancels that notification. Boot is only logged.
 */
package com.zalnera.download.provider;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zalnera.download.extend.DownloadManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

public class DownloadReceiver extends BroadcastReceiver {
	
    /**
     * Set from outside; while null, a notification click only cancels the notification.
     */
    public static Class<?> sJumpActivity;
    
	public DownloadReceiver() {
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;	
		}
		
		LogUtils.debug("action:" + intent.getAction());
		
		if ("android.intent.action.DOWNLOAD_DIRECTORY_CHANGE_PPTV".equals(intent.getAction())) {
			
			String filePath = intent.getStringExtra("file");
			// Defaults to 0 when the "mid" extra is absent.
			int downloadId = intent.getIntExtra("mid", 0);
			
			Intent dialogIntent = new Intent();
			dialogIntent.setClassName(context, "com.zalnera.androidphone.layout.DownloadDialogActivity");
			// Required because the activity is started from a receiver context, not from an
			// activity.
			dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			dialogIntent.putExtra("type", 0);
			dialogIntent.putExtra("mid", downloadId);
			dialogIntent.putExtra("file", filePath);
			// The message shows the file name without its folder or extension.
			dialogIntent.putExtra("content", "旧下载目录空间不足，是否将\"" + getFileName(filePath) 
					+ "\"在当前下载目录下重新下载");
			
			context.startActivity(dialogIntent);

		} else if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {

			LogUtils.debug("Receiver onBoot");

		} else if ("android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction())) {
			
			LogUtils.debug("Receiver shut down");
			
			DownloadManager.getInstance(context).pauseAllTasks(false, null);
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			
			LogUtils.debug("Receiver onConnectivity");
			
			// The extra is used only for logging; the decision below queries the current network
			// state itself.
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
			if (networkInfo != null) {
				LogUtils.error(networkInfo.toString());
			}
			
			// With no network every task is paused. Otherwise `DownloadHelper.check` decides: true
			// resumes all tasks and false pauses them.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				LogUtils.error("download receiver pauseAllTasks");
				DownloadManager.getInstance(context).pauseAllTasks(false, null);
			} else {
				if (DownloadHelper.check(context, false, true, null, null, false)) {
					LogUtils.error("download receiver resumeAllTask");
					DownloadManager.getInstance(context).resumeAllTask(false);
				} else {
					LogUtils.error("download receiver pauseAllTasks");
					DownloadManager.getInstance(context).pauseAllTasks(false, null);
				}
			}
		} else if ("android.intent.action.DOWNLOAD_LIST_PPTV".equals(intent.getAction())) {
		    LogUtils.debug("Receiver list for " + intent.getIntExtra("_id", -1));
			
			// APK notifications skip the activity, and a missing MIME type counts as non-APK, so
			// those clicks open it.
			if (!"application/vnd.android.package-archive".equals(intent.getStringExtra("mimetype"))) {
				if (sJumpActivity != null) {
					Intent jumpIntent = new Intent(context, sJumpActivity);
					jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					jumpIntent.setAction(Intent.ACTION_MAIN);
					jumpIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					context.startActivity(jumpIntent);
				}
			}
			
            NotificationManager notificationMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationMgr != null) {
                // -1 marks a missing id, in which case nothing is cancelled.
                int id = intent.getIntExtra("_id", -1);
                if (id != -1) {
                    notificationMgr.cancel(id);
                }
            }
		}
	}
	
	/**
	 * Strips the folder and the last extension, e.g. "/sdcard/dl/movie.mp4" gives "movie". Paths
	 * with no slash, or no dot after the last slash such as "/sdcard/dl/movie", are returned
	 * unchanged, and null stays null.
	 */
	private String getFileName(String filePath) {
		String fileName = filePath;
		
		if (!TextUtils.isEmpty(filePath) && (filePath.lastIndexOf('/') >= 0) && (filePath.lastIndexOf('.') > filePath.lastIndexOf('/'))) {
			fileName = filePath.substring(filePath.lastIndexOf('/') + 1, filePath.lastIndexOf("."));
		}
		
		return fileName;
	}
	
}
