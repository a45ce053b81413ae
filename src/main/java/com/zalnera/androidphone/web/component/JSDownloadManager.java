/*
 * Static helpers over the shared DownloadManager instance, limited to the "game" channel, with
 * lists passed through AppDownloadTasks.filterHidden. addTask and resumeTask first call check.
 * They also pass a dialog click listener that calls check again, this time without a listener, and
 * then performs the same action when clicked.
 */
package com.zalnera.androidphone.web.component;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.download.app.AppDownloadTasks;

import java.util.ArrayList;

public class JSDownloadManager {
	
	public static ArrayList<DownloadInfo> getAllTasks(Context context) {
		return AppDownloadTasks.filterHidden(context, DownloadManager.getInstance(context).getAllTasks("game"));
	}
	
	public static ArrayList<DownloadInfo> getFinishedTasks(Context context) {
		return AppDownloadTasks.filterHidden(context, DownloadManager.getInstance(context).getFinishedTasks("game"));
	}
	
	public static DownloadInfo getTask(Context context, int taskId) {
		return DownloadManager.getInstance(context).getTask(taskId);	
	}

	public static DownloadInfo getTask(Context context, String sid) {
		// Yields null when the context is null or no manager instance is available.
		return context != null && DownloadManager.getInstance(context) != null ? DownloadManager.getInstance(context).getTask(sid) : null;	
	}
	
	/**
	 * If a task with the same sid already exists, its id is reported and nothing is added. The
	 * listener always receives true, and it is not called when check returns false and the dialog
	 * is never clicked.
	 */
	public static void addTask(final Context context, final DownloadInfo data, final IAddDownloadListener listener) {
		DownloadInfo info = getTask(context, data.appSid);
		if (info != null) {
			if (listener != null) {
				listener.onAddDownload(true, info.mId);
			}
		} else {
			final DialogInterface.OnClickListener callback = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {	
					if (DownloadManager.getInstance(context).check(context, true, false, null, null, true)) {
						long taskId = DownloadManager.getInstance(context).addTask(data, null);
						if (listener != null) {
							listener.onAddDownload(true, taskId);
						}
					}
				}
			};
			if (DownloadManager.getInstance(context).check(context, true, true, callback, null, true)) {
				long taskId = DownloadManager.getInstance(context).addTask(data, null);
				if (listener != null) {
					listener.onAddDownload(true, taskId);
				}
			}
		}
	}
	
	public static void pauseTask(Context context, int taskId) {
		DownloadManager.getInstance(context).pauseTask(taskId, true);
	}
	
	/**
	 * Looks the task up by sid and returns -1 when there is none; otherwise it returns the
	 * manager's delete result for that task's id.
	 */
	public static long deleteTask(Context context, String sid) {
		DownloadInfo info = getTask(context, sid);
		if (info == null) {
			return -1;
		} else {
			return DownloadManager.getInstance(context).deleteTask(info.mId, true);
		}
	}
	
	public static void resumeTask(final Context context, final int taskId) {
		final DialogInterface.OnClickListener callback = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				if (DownloadManager.getInstance(context).check(context, true, false, null, null, true)) {
					DownloadManager.getInstance(context).resumeTask(taskId);
				}
			}
		};
		if (DownloadManager.getInstance(context).check(context, true, true, callback, null, true)) {
			DownloadManager.getInstance(context).resumeTask(taskId);
		}
	}
	
	/**
	 * Receives the id of an existing or newly added task; callers treat a negative id as failure.
	 */
	public interface IAddDownloadListener {
		public void onAddDownload(boolean result, long taskId);
	}
	
}
