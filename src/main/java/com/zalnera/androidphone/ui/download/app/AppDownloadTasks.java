/*
 * Builds the lists of app and game download tasks shown on the app manage screen and deletes a
 * task together with its file. Both list builders fetch tasks, drop hidden pre-download games,
 * then apply an optional DownloadFilter. The filter steps change the passed list in place, and the
 * returned list is that same object. Only the finished-task list is checked against installed
 * packages, and it sets mControl to 99 for apps already on the device.
 */
package com.zalnera.androidphone.ui.download.app;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class AppDownloadTasks {

	public static ArrayList<DownloadInfo> getFinishedAppTasks(Context context, DownloadFilter filter) {
		// Finished tasks of both the "app" and "game" types are fetched together, and the result
		// may be null, which is returned as is.
		ArrayList<DownloadInfo> downloadTasks = DownloadHelper.getFinishedDownload(context, "app", "game");
		if(downloadTasks != null && !downloadTasks.isEmpty()){
			// Hidden tasks are removed before the caller's filter runs, so the filter never sees
			// pre-download games.
			filterHidden(context, downloadTasks);
			filterByFilter(context, downloadTasks, filter);
			for (DownloadInfo info : downloadTasks){
				if (info != null) {
					if (AppInstaller.isPackageInstalled(context, info.appPackage)) {
						// 99 marks an already installed app
						info.mControl = 99;
					}
				}
			}
		}
		return downloadTasks;
	}

	/**
	 * Removes matching entries through the iterator so the list can be changed during the loop;
	 * any exception is only logged, and the list may then have been filtered only in part.
	 */
	public static ArrayList<DownloadInfo> filterHidden(Context context,ArrayList<DownloadInfo> checked) {
		try {
			if(checked==null||checked.isEmpty()){
				return checked;
			}
			Iterator<DownloadInfo> it = checked.iterator();
			while (it.hasNext()) {
				DownloadInfo t = it.next();
				if(AppInstaller.isPreDownloadGame(context, t)){
					LogUtils.debug("filterHideInfo isPreDownloadGame true ");
					it.remove();
				}
			}
		} catch (Exception e) {
			LogUtils.error(e+"");
		}
		return checked;
	}

	private static ArrayList<DownloadInfo> filterByFilter(
		final Context context, ArrayList<DownloadInfo> filtered,final DownloadFilter filter) {
		// A null filter accepts everything, so getAllAppTasks with a null filter keeps every
		// visible task.
		if (filtered == null || filtered.isEmpty() || filter == null) {
			return filtered;
		}
		Iterator<DownloadInfo> it = filtered.iterator();
		while (it.hasNext()) {
			DownloadInfo app = it.next();
			if (!filter.accept(context, app)) {
				it.remove();
			}
		}
		return filtered;
	}

	public static void deleteTaskAndFile(final Context context, DownloadInfo task) {
		if (task == null) {
			return;
		}
		try {
			// The task record is deleted first, so a task that never got a file name is still
			// removed before the early return below.
			DownloadManager.getInstance(context).deleteTask(task.mId, true);
			String filePath = task.mFileName;
			if (TextUtils.isEmpty(filePath)) {
				LogUtils.info("janedoe " + task.mTitle +" has not download yet");
				return;
			} else {
				File apkFile = new File(filePath);
				// The file is only deleted when it exists, and a failed delete is only logged.
				if (apkFile.exists()) {
					boolean result = apkFile.delete();
					LogUtils.info("janedoe :delete " + task.mFileName +" " + result);
				}
			}
			return;
		} catch (Exception e) {
			LogUtils.error("janedoe " + e, e);
		}
	}

	public static ArrayList<DownloadInfo> getAllAppTasks(Context context, DownloadFilter filter) {
		ArrayList<DownloadInfo> allApps = DownloadManager.getInstance(context).getAllTasks("app");
		ArrayList<DownloadInfo> allGames = DownloadManager.getInstance(context).getAllTasks("game");

		// Games are merged into the app list only when both lists are non-null; if the game list
		// is null, only apps remain, and if the app list is null, null passes through both filters
		// and is returned.
		if (allApps != null && allGames != null) {
			allApps.addAll(allGames);
		}

		filterHidden(context, allApps);
		filterByFilter(context, allApps, filter);
		return allApps;
	}
}
