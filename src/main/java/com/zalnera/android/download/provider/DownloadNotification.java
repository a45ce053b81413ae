/*
 * Shows download progress, completion and install notifications, and routes their taps as explicit
 * broadcasts to DownloadReceiver. Video downloads (video/mp4 and video/virtual) share the
 * DEFAULT_VIDEO_NOTIFICATION id, so progress of any video replaces the previous one; other types
 * use the download row id. updateNotification, cancelNotification and notifyComplete all apply
 * this rule, so an update and a cancel reach the same notification. notifyComplete and
 * notifyInstall are static and read the download row from DownloadDatabase themselves, while
 * progress updates take an already built DownloadInfo.
 */
package com.zalnera.android.download.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class DownloadNotification {

    public static final int DEFAULT_VIDEO_NOTIFICATION = 983040;

    Context context;

    public NotificationManager mNotificationMgr;

    /**
     * Small icon resource id set from outside this class; while it is 0 or less, no builder here
     * sets a small icon.
     */
    public static int defaulticon = 0;

    ArrayList<NotificationItem> notificationItems;

    static class NotificationItem {
        int position = 0;
        int offset = 0;
    }

    public DownloadNotification(Context ctx) {
        context = ctx;
        mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationItems = new ArrayList<NotificationItem>();
    }

    /**
     * Returns the two sizes as formatted by Formatter, separated by a slash and followed by the
     * percent. The percent uses integer division, so 1999 of 2000 bytes shows 99. A total of zero
     * or less returns an empty string before any division happens.
     */
    private String buildProgressText(long totalBytes, long currentBytes) {
        if (totalBytes <= 0) {
            return "";
        }
        long progress = currentBytes * 100 / totalBytes;

        StringBuilder sb = new StringBuilder();
        sb.append(Formatter.formatFileSize(context, currentBytes)).append('/').append(Formatter.formatFileSize(context, totalBytes));
        sb.append("  ").append(progress).append('%');
        return sb.toString();
    }

    /**
     * Chooses the id the same way updateNotification does, so cancelling any video download clears
     * the one shared video notification.
     */
    public void cancelNotification(String mimeType, int id) {
        if (mNotificationMgr != null) {
            if(!("video/mp4".equals(mimeType) || "video/virtual".equals(mimeType))){
                mNotificationMgr.cancel(id);
            } else {
                mNotificationMgr.cancel(DEFAULT_VIDEO_NOTIFICATION);
            }
        }
    }

    public void updateNotification(DownloadInfo di) {
        if (di == null) {
            return ;
        }
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Ongoing keeps the progress entry from being swiped away, while auto-cancel removes
            // it once tapped.
            builder.setAutoCancel(true);
            builder.setOngoing(true);
            if(defaulticon > 0){
                builder.setSmallIcon(defaulticon);
            }

            if (di.mTitle != null) {
                builder.setContentTitle(di.mTitle);
            }

            String text = buildProgressText(di.mTotalBytes, di.mCurrentBytes);
            builder.setContentText(text);
            Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST_PPTV");
            intent.setClassName(context,DownloadReceiver.class.getName());
            intent.putExtra("_id", di.mId);
            intent.putExtra("mimetype", di.mMimeType);
            intent.putExtra("channel_type", di.channelType);
            // The row id is the request code, so each download gets its own PendingIntent. With
            // flags 0, an intent that differs only in extras and shares a request code would reuse
            // an existing PendingIntent and keep its old extras.
            PendingIntent pending = PendingIntent.getBroadcast(context, di.mId, intent, 0);
            builder.setContentIntent(pending);
            int id = di.mId ;
            if("video/mp4".equals(di.mMimeType) || "video/virtual".equals(di.mMimeType)){
                id = DEFAULT_VIDEO_NOTIFICATION ;
            }
            mNotificationMgr.notify(id , builder.build());
        } catch (Throwable e) {
            LogUtils.error("notification error " + e);
        }
    }

    /**
     * Posts the completion notification for row id only when the row's control equals 3 and its
     * MIME type is the APK type. A video/mp4 row also qualifies when
     * AppPreferences.isDownloadFinishedReceived is true. Otherwise the query finds nothing and no
     * notification is shown.
     */
    public static void notifyComplete(Context context, int id) {
        Cursor cur = null;

        try {
            // Holds an optional extra entry for the MIME type IN list, giving
            // ('application/vnd.android.package-archive','video/mp4') when the preference is set.
            String sort = "".intern();
            if (AppPreferences.isDownloadFinishedReceived(context)) {
                sort = ",'video/mp4'".intern();
            }
            cur = DownloadDatabase.getInstance(context).query(new String[]{"_id", "title", "_data", "mimetype"},
                    "_id=? AND control =? AND mimetype in ('application/vnd.android.package-archive'" + sort + ")",
                    new String[]{id + "", "3"}, null);
            if (cur == null) {
                return;
            }

            if (cur.moveToFirst()) {
                NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setAutoCancel(true);
                builder.setOngoing(false);
                builder.setDefaults(Notification.DEFAULT_ALL);
                // Column 1 is title by the order of the projection above.
                String title = cur.getString(1);
                String mimetype = "";
                try {
                    mimetype = cur.getString(cur.getColumnIndexOrThrow("mimetype"));
                } catch (Exception e) {
                    LogUtils.error("jdoe == >" + e , e);
                }

                if (title != null) {
                    builder.setContentTitle(title);
                }

                String contentIntentAction ;
                Intent contentIntent = new Intent();
                contentIntent.setClassName(context,DownloadReceiver.class.getName());
                String text = "";
                contentIntent.putExtra("_id", id);
                // APK rows use the install action. Other rows use the download list action and
                // also carry the MIME type as an extra.
                if ("application/vnd.android.package-archive".equals(mimetype)) {
                    contentIntentAction = "android.intent.action.DOWNLOAD_APP_INSTALL_PPTV" ;
                    text = "下载完成，请点击安装";
                } else {
                    contentIntentAction = "android.intent.action.DOWNLOAD_LIST_PPTV" ;
                    text = "下载完成";
                    contentIntent.putExtra("mimetype", mimetype);
                }
                contentIntent.setAction(contentIntentAction);

                if(defaulticon > 0){
                    builder.setSmallIcon(defaulticon);
                }
                builder.setContentText(text);
                // Request code is the row id, for the same reason as in updateNotification.
                PendingIntent pending = PendingIntent.getBroadcast(context, id, contentIntent, 0);
                builder.setContentIntent(pending);
                int finalid = id;
                if("video/mp4".equals(mimetype) || "video/virtual".equals(mimetype)){
                    finalid = DEFAULT_VIDEO_NOTIFICATION ;
                }
                Notification notification = builder.build();
                notifyMgr.notify(finalid, notification);
            }
        } catch (Throwable e) {
            LogUtils.error("" + e);
        } finally {
            // The cursor is closed in every path, including an early return or an exception.
            try {
                if (cur != null) cur.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps the flag "1" to "5" to a fixed source label and reports it as
     * recom_app_installed_source. Any other flag, including null, reports nothing.
     */
    private static void saveRecomSource(Context context, String flag) {
        String source = null;
        if ("1".equals(flag)) {
            source = "通知栏";
        } else if ("2".equals(flag)) {
            source = "列表";
        } else if ("3".equals(flag)) {
            source = "首页推荐位";
        } else if ("4".equals(flag)) {
            source = "详情页推荐位";
        } else if ("5".equals(flag)) {
            source = "退出";
        }

        if (!TextUtils.isEmpty(source)) {
            AccountManager2.reportEventWithValue(context,"recom_app_installed_source",source);
        }
    }

    /**
     * Acts only when the reported installer name starts with this app's own package name. It then
     * finds the download row by app_package and posts an open notification keyed by that row's id.
     * Rows typed app report the flag found after # in the installer name, while game rows send
     * their stored install-success address instead.
     */
    public static void notifyInstall(Context context, String package_name) {

        Cursor cursor = null;
        try {
            // PackageManager throws IllegalArgumentException for a package that is not installed;
            // the Throwable catch below logs it.
            String installerPackageName = context.getPackageManager().getInstallerPackageName(package_name);

            LogUtils.debug("installerPackageName:" + installerPackageName);

            if (TextUtils.isEmpty(installerPackageName)) {
                return;
            }
            if (!installerPackageName.startsWith(context.getPackageName())) {
                return;
            }

            cursor = DownloadDatabase.getInstance(context).query(new String[]{"_id", "title", "channel_type", "app_sid"},
                    "app_package =? ", new String[]{package_name}, null);
            if (cursor == null) {
                return;
            }

            // Only the first matching row is used if several share the package name.
            if (cursor.moveToFirst()) {
                NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                String title = cursor.getString(1);
                if (title != null) {
                    builder.setContentTitle(title);
                }

                String text = "已安装完成，请点击打开";
                builder.setContentText(text);
                if(defaulticon > 0){
                    builder.setSmallIcon(defaulticon);
                }
                builder.setAutoCancel(true);
                builder.setOngoing(false);
                builder.setDefaults(Notification.DEFAULT_ALL);

                Intent contentIntent = new Intent("android.intent.action.DOWNLOAD_APP_OPEN_PPTV");
                contentIntent.setClassName(context,DownloadReceiver.class.getName());
                int id = cursor.getInt(0);
                contentIntent.putExtra("_id", id);
                PendingIntent pending = PendingIntent.getBroadcast(context, id, contentIntent, 0);
                builder.setContentIntent(pending);
                Notification notification = builder.build();
                notifyMgr.notify(id, notification);

                String type = cursor.getString(2);
                String sid = cursor.getString(3);
                if ("app".equals(type)) {
                    // The text after # is the flag, so this app's package name followed by #3
                    // gives flag 3. A # at position 0 or as the last character reports nothing.
                    int index = installerPackageName.indexOf("#");
                    if (index > 0  && index < installerPackageName.length() - 1) {
                        AppInstaller.reportDownloadClick(context, "install", installerPackageName.substring(index + 1), sid);
                        saveRecomSource(context, installerPackageName.substring(index + 1));
                    }
                } else if ("game".equals(type)) {
                    // A game row looks up the full DownloadInfo by sid to reach its tjInstallsuc
                    // address.
                    DownloadInfo info = AppInstaller.queryDownloadInfoBySid(context, sid);
                    if (info != null) {
                        DataService.appRecomDataSendBip(info.tjInstallsuc);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.error("" + e ,e );
        } finally {
            try {
                if (cursor != null) cursor.close();
            } catch (Exception e) {
                LogUtils.error("" + e ,e);
            }
        }
    }
}
