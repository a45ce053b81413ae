/*
 * Listens for DownloadManager broadcasts and, when a finished download's id matches the id kept in
 * AppContextHolder, opens the system package installer for the downloaded APK. The holder supplies
 * both the context and the download id, so both must be set there before the completion broadcast
 * arrives.
 */
package com.renbenix.sdk.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.renbenix.sdk.context.AppContextHolder;

import java.io.File;

public class SnDownloadReceiver extends BroadcastReceiver {

    private void installApk() {
        // Returns quietly when no context is held, since every later step needs it.
        if (AppContextHolder.getInstance().context == null) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // Required when starting an activity from a context that may not be an activity.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = (new File(AppContextHolder.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "epa.apk"));
        Uri apkUri = Uri.parse("file://" + file.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DownloadManager downloadManager = (DownloadManager) AppContextHolder.getInstance().context.getSystemService(Context.DOWNLOAD_SERVICE);
            apkUri = downloadManager.getUriForDownloadedFile(AppContextHolder.getInstance().getDownloadId());
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        installIntent.setDataAndType(apkUri,
                "application/vnd.android.package-archive");
        AppContextHolder.getInstance().context.startActivity(installIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra yields 0, which matches only if the stored id is also 0.
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

            if (downId == AppContextHolder.getInstance().getDownloadId()) {
                installApk();
            }

        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {

        }
    }

}
