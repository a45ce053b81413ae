package com.zalnera.android.download.provider;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

/**
 * The download service's broadcasts: a full old directory, shutdown and network changes (which
 * pause or resume the tasks), and the taps on the download notifications (the list, installing or
 * opening a downloaded app).
 */
public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Activity opened when a finished download's notification is tapped; nothing is opened while
     * this is null.
     */
    public static Class<?> sJumpActivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action has nothing to act on.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        LogUtils.debug("download receiver action:" + action);
        // The old directory has no room left. This asks whether to download the file again into
        // the current directory, passing on mid and the path.
        if ("android.intent.action.DOWNLOAD_DIRECTORY_CHANGE_PPTV".equals(action)) {
            String filePath = intent.getStringExtra("file");
            Intent dialogIntent = new Intent();
            // Set by class name, so that activity must exist under exactly this name.
            dialogIntent.setClassName(context, "com.zalnera.androidphone.layout.DownloadDialogActivity");
            // Needed because the receiver's context is not an activity.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.putExtra("type", 0);
            dialogIntent.putExtra("mid", intent.getIntExtra("mid", 0));
            dialogIntent.putExtra("file", filePath);
            dialogIntent.putExtra("content", "旧下载目录空间不足，是否将\"" + getFileName(filePath)
                    + "\"在当前下载目录下重新下载");
            context.startActivity(dialogIntent);
        } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
            // Pausing stores the tasks' progress before the device goes down.
            DownloadManager.getInstance(context).pauseAllTasks(false, null);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
            if (networkInfo != null) {
                LogUtils.info(networkInfo.toString());
            }
            // Tasks resume only when the network is up and DownloadHelper.check passes. Any other
            // network change pauses all of them.
            if (NetworkUtils.isNetworkAvailable(context)
                    && DownloadHelper.check(context, false, true, null, null, false)) {
                DownloadManager.getInstance(context).resumeAllTask(false);
            } else {
                DownloadManager.getInstance(context).pauseAllTasks(false, null);
            }
        } else if ("android.intent.action.DOWNLOAD_LIST_PPTV".equals(action)) {
            // A finished APK does not open the list, and nothing opens while sJumpActivity is
            // unset. The notification is cancelled either way.
            if (!"application/vnd.android.package-archive".equals(intent.getStringExtra("mimetype"))
                    && sJumpActivity != null) {
                Intent jumpIntent = new Intent(context, sJumpActivity);
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jumpIntent.setAction(Intent.ACTION_MAIN);
                jumpIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(jumpIntent);
            }
            // An intent without _id gives -1, and nothing is cancelled.
            cancelNotification(context, intent.getIntExtra("_id", -1));
        } else if ("android.intent.action.DOWNLOAD_APP_INSTALL_PPTV".equals(action)) {
            int id = intent.getIntExtra("_id", -1);
            // -1 means the intent carried no _id.
            if (id != -1) {
                AppInstaller.installById(context, id, null);
            }
            cancelNotification(context, id);
        } else if ("android.intent.action.DOWNLOAD_APP_OPEN_PPTV".equals(action)) {
            int id = intent.getIntExtra("_id", -1);
            if (id != -1) {
                AppInstaller.launchById(context, id, null);
            }
            cancelNotification(context, id);
        }
    }

    private void cancelNotification(Context context, int id) {
        NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationMgr != null && id != -1) {
            notificationMgr.cancel(id);
        }
    }

    /** "/a/b/movie.mp4" gives "movie"; a path with no extension is returned as it is. */
    private String getFileName(String filePath) {
        // "/a/b.c/movie" has its last '.' before its last '/', so it is returned whole.
        // "movie.mp4" has no '/' and is also returned whole.
        if (!TextUtils.isEmpty(filePath) && filePath.lastIndexOf('/') >= 0
                && filePath.lastIndexOf('.') > filePath.lastIndexOf('/')) {
            return filePath.substring(filePath.lastIndexOf('/') + 1, filePath.lastIndexOf('.'));
        }
        return filePath;
    }
}
