/*
 * Static helpers that turn an app-store entry into a queued APK download and later install or
 * launch the result. download and downloadWithCallback pack the entry into a Builder.
 * startDownload looks up an existing task by sid in the download database; if there is none, it
 * passes a DownloadHelper check before addDownloadTask fills a DownloadInfo and hands it to
 * DownloadManager. installOrLaunch reads a task back by id, resolves its package name from the
 * record or from the APK file, and then opens either the system installer or the app's launcher
 * activity. Run, install and click actions are reported through the event tracker and analytics
 * events.
 */
package com.zalnera.android.download.install;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.dac.DacAppRecord;
import com.zalnera.android.data.dac.DacSimpleRecord;
import com.zalnera.android.data.dacreport.DacReporter;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadHelperUtils;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.vas.abtest.AbTestUtil;
import com.zalnera.dac.logclient.DataLogSource;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 应用安装启动器.
 *
 */
public class AppInstaller {

    /**
     * 开始下载一个应用
     */
    public static long download(Context context, AppStoreUpdate update) {
        return downloadWithCallback(context, update, null, null);
    }

    public static long downloadWithCallback(Context context, AppStoreUpdate update, String downloadRef, Callback2 callback) {
        final Builder builder = new Builder().setUpdate(update)
                .setSource(downloadRef)
                .setCallback(callback);

        return startDownload(context, builder);
    }

    /**
     * Mutable request passed from startDownload into addDownloadTask and the dialog listeners.
     * update must be set, since both methods read it without a null check. listener and callback
     * may stay null.
     */
    public static final class Builder {
        private AppStoreUpdate update;
        private IDownloadListener listener;
        private Callback2 callback;
        private String source;

        public Builder setUpdate(AppStoreUpdate update) {
            this.update = update;
            return this;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public Builder setListener(IDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }
    }

    /**
     * Shared across calls. startDownload returns it whenever no task is queued synchronously, and
     * the deferred listeners overwrite it with addDownloadTask's result when they queue a task
     * later. Starts at -1.
     */
    private static long lastTaskId = -1;

    public static long startDownload(final Context context, final Builder builder) {
        // Without a sid there is nothing to look up or to name the file after, so the call ends
        // before any database or dialog work.
        if(TextUtils.isEmpty(builder.update.getSid())){
            LogUtils.error("sid 为空");
            return lastTaskId;
        }

        // An existing row for this sid prevents a second task, and its id is returned whatever its
        // state. Only a stored control of 3 shows a toast saying the download is finished, worded
        // for games when type is "game".
        DownloadInfo downloadInfo = queryDownloadInfoBySid(context, builder.update.getSid());
        if (downloadInfo != null) {
            if(downloadInfo.mControl==3){

                if("game".equals(builder.update.type)){
                    ToastUtil.showLongMsg(context, "游戏下载已完成");

                }else{
                    ToastUtil.showShortMsg(context, "已完成");
                }
            }else{
                LogUtils.error("已经在下载列表：" + builder.update.getName());
            }
            return downloadInfo.mId;
        } else {
            // First listener handed to DownloadHelper.check. It re-runs check with the third
            // argument false and queues the task only if that check passes, storing the result in
            // lastTaskId.
            DialogInterface.OnClickListener goUseListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(DownloadHelper.check(context, true, false, null, null, true)){
                        lastTaskId = addDownloadTask(context, builder);
                    }

                }
            };
            // Offered only to B-group users for games. It sets control 2 and lastControl 0 before
            // queuing. addDownloadTask copies these values into the task and uses them to skip the
            // callback, and the user sees a toast saying the game will be downloaded later.
            DialogInterface.OnClickListener goGameListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (AbTestUtil.isAbTestB(context)&&builder.update.type.equals("game")) {
                        ToastUtil.showShortMsg(context, "游戏将稍后为您下载");
                        builder.update.setControl(2);
                        builder.update.setLastControl(0);
                        lastTaskId = addDownloadTask(context, builder);
                    }
                }
            };


            // When check returns true, the task is queued at once. Otherwise this call returns
            // lastTaskId, and any queuing happens later and only through the listeners above.
            if (AbTestUtil.isAbTestB(context)&&builder.update.type.equals("game")) {
                if(DownloadHelper.check(context, true, true, goUseListener, goGameListener, true)){
                    return addDownloadTask(context, builder);
                }
            } else {
                if(DownloadHelper.check(context, true, true, goUseListener, null, true)){
                    return addDownloadTask(context, builder);
                }
            }
        }

        return lastTaskId;
    }

    /**
     * Builds the DownloadInfo from the store entry, sends its reports, and queues it with
     * DownloadManager once DownloadHelper.check passes. Any exception is logged and swallowed, and
     * the method returns 0 in every case.
     */
    public static long addDownloadTask(final Context context, final Builder builder) {
        try {
            final DownloadInfo info = new DownloadInfo();
            // The file name hint is the sid plus .apk; for example, sid abc gives abc.apk.
            info.mHint = builder.update.getSid() + ".apk";
            info.mTitle = builder.update.getName();
            info.mMimeType = "application/vnd.android.package-archive";
            info.appSid = builder.update.getSid();
            info.appIcon = builder.update.getIcon();
            info.tjInstall = builder.update.getTjInstall();
            info.tjInstallsuc = builder.update.getTjInstallsuc();

            // Control values are copied only for B-group users and only when the entry's control
            // is not -1. Otherwise DownloadInfo keeps its own values.
            if (AbTestUtil.isAbTestB(context)&&builder.update.getControl()!=-1) {
                info.mControl = builder.update.getControl();
                info.lastControl = builder.update.getLastControl();
            }

            String appLink = builder.update.getLink();
            // A link that ends in an empty dac parameter is completed by DacReporter, using a
            // record labelled with the sid, before it is stored on the task.
            if (!TextUtils.isEmpty(appLink) && appLink.endsWith("&dac=")) {
                DacSimpleRecord record = new DacSimpleRecord(DownloadHelperUtils.getDacBaseInfo(context));
                record.label = builder.update.getSid();
                appLink = DacReporter.getInstance(context).buildDacUrl(appLink, record);
            }
            info.appLink = appLink;

            info.appFinishReport = builder.update.getInstalledReport();
            info.channelType = builder.update.type;
            // Every type other than "app", null included, is reported as a recommended-game
            // download.
            if (!"app".equals(builder.update.type)) {
                AccountManager2.reportEventWithValue(context, "app_recommand_game_download", builder.update.getName());
            }

            // Games may get the caller's callback instead of the start toast. Other types get the
            // toast and never the callback.
            if ("game".equals(builder.update.type)) {
                // 暂停状态加入的游戏任务不回调
                if (AbTestUtil.isAbTestB(context)&&builder.update.getControl() == 2
                        && builder.update.getLastControl() == 0) {
                } else {
                    if (builder.callback != null) {
                        builder.callback.run();
                    }
                }
            } else {
                ToastUtil.showShortMsg(context, "开始下载");
            }

            // This report is sent while the task is being built, before check decides whether the
            // task is queued now.
            if (!TextUtils.isEmpty(builder.update.downloadReport)) {
                DataService.appRecomDataSendBip(builder.update.downloadReport);
            }

            // Same deferred path as in startDownload, but with the last check argument false, and
            // it queues this already-built info directly.
            DialogInterface.OnClickListener goUseListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (DownloadHelper.check(context, true, false, null, null, false)) {
                        DownloadManager.getInstance(context).addTask(info, builder.listener);
                    }
                }
            };

            if (DownloadHelper.check(context, true, true, goUseListener, null, false)) {
                DownloadManager.getInstance(context).addTask(info, builder.listener);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }

        return 0;
    }

    /**
     * 回调接口 游戏开始下载时调用
     */
    public static interface Callback2 {
        /**
         * Invoked synchronously from addDownloadTask, and only for game entries.
         */
        void run();
    }

    public static void launchById(Context context, int downloadId, String downloadRef) {
        // An unknown id gives a null record, which launchApp ignores.
        launchApp(context, queryDownloadInfo(context, downloadId), downloadRef);
    }

    public static void installById(Context context, int downloadId, String downloadRef) {
        // An unknown id gives a null record, which installApk ignores.
        installApk(context, queryDownloadInfo(context, downloadId), downloadRef);
    }

    /**
     * 安装或打开apk
     */
    public static boolean installOrLaunch(Context context, int downloadId, String downloadRef) {
        // Returns false when the id has no row, the APK file is missing, or the package cannot be
        // parsed. Returns true after handing off to the installer or the launcher.
        DownloadInfo downloadInfo = queryDownloadInfo(context, downloadId);
        if (downloadInfo == null) {
            return false;
        }

        String packageName = downloadInfo.appPackage;
        String filePath = downloadInfo.mFileName;

        // The stored package name is preferred. The APK is parsed only when that name is empty,
        // and parsing needs the file to exist.
        if (TextUtils.isEmpty(packageName)) {
            if (!new File(filePath).exists()) {
                ToastUtil.showShortMsg(context, "本地文件已经不存在！");
                return false;
            }
            packageName = getPackageNameFromApk(context, filePath);
            if (TextUtils.isEmpty(packageName)) {
                LogUtils.error("解析apk出错");
                ToastUtil.showShortMsg(context, "文件损坏了，只能重新下载了…");
                return false;
            }
        }
        LogUtils.error("packageName:" + packageName);

        // apk确实没安装
        if (!isPackageInstalled(context, packageName)) {
            LogUtils.error(filePath + ":未安装");
            //真的没安装，看一下有没有文件
            if (!new File(filePath).exists()) {
                ToastUtil.showShortMsg(context, "本地文件已经不存在！");
                return false;
            }
            // installById queries the row again instead of reusing downloadInfo.
            installById(context, downloadId, downloadRef);
            return true;
        }

        // A parsed package name is written onto this in-memory record so launchApp can find it. It
        // is not saved to the database here.
        downloadInfo.appPackage = packageName;
        launchApp(context, downloadInfo, downloadRef);
        return true;
    }

    public static String getPackageNameFromApk(Context context, String filePath) {
        String packageName = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            // Any parse failure, whether thrown or returned as null, leads to a null result.
            info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        } catch (Exception ex) {
            info = null;
            LogUtils.error(ex.toString());
        }
        if (info != null && !TextUtils.isEmpty(info.packageName)) {
            packageName = info.packageName;
            LogUtils.error(filePath + ":packageName:" + packageName);
        } else {
            LogUtils.error(filePath + ":解析apk出错");
        }
        return packageName;
    }

    /**
     * 根据appSid查任务
     */
    public static DownloadInfo queryDownloadInfoBySid(Context context, String appSid) {
        DownloadInfo downloadInfo = null;
        if(TextUtils.isEmpty(appSid)){
            return downloadInfo;
        }
        Cursor cursor = null;
        try {
            // Only the first matching row is read, so when several rows share a sid, the first row
            // the database returns wins.
            String where = "app_sid == ?";
            cursor = DownloadDatabase.getInstance(context).query(null, where, new String[]{appSid}, null);
            if (cursor.moveToFirst()) {
                downloadInfo = new DownloadInfo();
                downloadInfo.mId = cursor.getInt(cursor.getColumnIndex("_id"));

                downloadInfo.appSid = appSid;
                downloadInfo.appLink = cursor.getString(cursor.getColumnIndex("app_link"));
                downloadInfo.appPackage = cursor.getString(cursor.getColumnIndex("app_package"));
                downloadInfo.mFileName = cursor.getString(cursor.getColumnIndex("_data"));
                downloadInfo.channelType = cursor.getString(cursor.getColumnIndex("channel_type"));

                downloadInfo.mControl = cursor.getInt(cursor.getColumnIndex("control"));
                downloadInfo.tjInstall = cursor.getString(cursor.getColumnIndex("app_install"));
                downloadInfo.tjInstallsuc = cursor.getString(cursor.getColumnIndex("app_installsuc"));
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            // Closing in finally releases the cursor even when a column read fails.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    LogUtils.error(ex.toString(), ex);
                }
            }
        }
        return downloadInfo;
    }

    /**
     * 根据下载任务取records
     */
    public static DownloadInfo queryDownloadInfo(Context context, int downloadId) {
        DownloadInfo downloadInfo = null;
        Cursor cursor = null;
        try {
            String where = "_id=?";
            String[] params = new String[]{"" + downloadId};
            cursor = DownloadDatabase.getInstance(context).query(null, where, params, null);
            // Reads title, which launchApp and installApk use in their reports. Unlike the sid
            // lookup, it does not read app_link.
            if (cursor.moveToFirst()) {//有效的任务
                downloadInfo = new DownloadInfo();
                downloadInfo.mId  = downloadId;
                downloadInfo.appSid = cursor.getString(cursor.getColumnIndex("app_sid"));
                downloadInfo.appPackage = cursor.getString(cursor.getColumnIndex("app_package"));
                downloadInfo.mFileName = cursor.getString(cursor.getColumnIndex("_data"));
                downloadInfo.channelType = cursor.getString(cursor.getColumnIndex("channel_type"));

                downloadInfo.mControl = cursor.getInt(cursor.getColumnIndex("control"));

                downloadInfo.tjInstall = cursor.getString(cursor.getColumnIndex("app_install"));
                downloadInfo.tjInstallsuc = cursor.getString(cursor.getColumnIndex("app_installsuc"));
                downloadInfo.mTitle = cursor.getString(cursor.getColumnIndex("title"));
            }
            cursor.close();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return downloadInfo;
    }

    /**
     * 启动一个apk应用
     */
    public static void launchApp(Context context, DownloadInfo downloadInfo, String downloadRef) {
        if (downloadInfo == null) {
            return;
        }
        String packageName = downloadInfo.appPackage;
        try {
            // A null intent means the package has no launcher activity, so nothing is started or
            // reported.
            Intent intent = getLaunchIntent(context, packageName);
            if (intent == null) {
                LogUtils.error(packageName + ":无入口activity");
                return;
            }
            context.startActivity(intent);
            // Only app-channel tasks are reported. Source "7" also sends an analytics event with
            // the title followed by _run.
            if ("app".equals(downloadInfo.channelType)) {
                reportDownloadClick(context, "run", downloadRef, downloadInfo.appSid);
                if ("7".equals(downloadRef)) {
                    AccountManager2.reportEventWithValue(context, "detail_promotion_apk", downloadInfo.mTitle + "_run");
                    LogUtils.debug("umeng_detail_promotion_apk:" + downloadInfo.mTitle + "_run");
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
            LogUtils.error(packageName + ":无入口activity");
        }
    }

    /**
     * 安装一个apk
     */
    public static void installApk(Context context, DownloadInfo downloadInfo, String downloadRef) {
        if (downloadInfo == null){
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(downloadInfo.mFileName)), "application/vnd.android.package-archive");
            // The extra carries this app's package name and the source joined by #; for example,
            // source 7 gives the package name followed by #7.
            intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, context.getPackageName() + "#" + downloadRef);
            context.startActivity(intent);

            // Games send their stored install report. App-channel tasks are reported as install
            // actions, mirroring launchApp's run report.
            if ("game".equals(downloadInfo.channelType)) {
                DataService.appRecomDataSendBip(downloadInfo.tjInstall);
            }
            if ("app".equals(downloadInfo.channelType)) {
                reportDownloadClick(context, "install", downloadRef, downloadInfo.appSid);
                if ("7".equals(downloadRef)) {
                    AccountManager2.reportEventWithValue(context, "detail_promotion_apk", downloadInfo.mTitle + "_install");
                    LogUtils.debug("umeng_detail_promotion_apk:" + downloadInfo.mTitle + "_install");
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    public static void reportDownloadClick(Context context, String action, String source, String sid) {
        // The record carries action in sourceId, source in productName and sid in productVersion,
        // and is sent asynchronously. Only click actions with source "1" to "4" also send a named
        // analytics event.
        DacAppRecord record = new DacAppRecord(DownloadHelperUtils.getDacBaseInfo(context));
        record.deviceModel = "aph";
        record.sourceId = action;
        record.productName = source; //位置
        record.productVersion = sid;//应用SID
        if ("click".equals(action)) {
            String sourceName = null;
            if ("1".equals(source)) {
                sourceName = "首页推荐位";
            } else if ("2".equals(source)) {
                sourceName = "详情页推荐位";
            } else if ("3".equals(source)) {
                sourceName = "应用中心";
            } else if ("4".equals(source)) {
                sourceName = "退出";
            }

            if (!TextUtils.isEmpty(sourceName)) {
                AccountManager2.reportEventWithValue(context, "recom_app_download_source", sourceName);
            }
        }
        EventTracker.getInstance(context).sendAsync(record, DataLogSource.ZalneraVAS, "jk");
    }

    public static boolean shouldPreDownload(Context context, DownloadInfo downloadInfo) {
        // Returns true for pre-download games or for tasks whose MIME type is vas_ad. A null
        // record gives false.
        if (isPreDownloadGame(context,downloadInfo)) {
            LogUtils.debug("onProgress isPreDownloadGame true");
            return true;
        } else if (downloadInfo != null && "vas_ad".equals(downloadInfo.mMimeType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否预下载游戏
     */
    public static boolean isPreDownloadGame(Context context, DownloadInfo downloadInfo) {
        boolean isGame = false;
        if(downloadInfo==null){
            return isGame;
        }
        try {
            // A game counts as pre-download when its videoDate, parsed as yyyy-MM-dd HH:mm:ss,
            // lies after now. A parse failure is logged and gives false.
            if (!TextUtils.isEmpty(downloadInfo.videoDate) && "game".equals(downloadInfo.channelType)) {
                Date reportDate = DateUtils.stringToDate(downloadInfo.videoDate, "yyyy-MM-dd HH:mm:ss");
                Date nowDate = DateUtils.getNow();
                isGame = reportDate.after(nowDate);
                LogUtils.debug("isPreDownloadGame info.videoDate=" + downloadInfo.videoDate + ",info.channelType=" + downloadInfo.channelType + ".after=" + isGame);
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }

        return isGame;
    }

    /**
     * @return true 已安装
     */
    public static boolean isPackageInstalled(Context context, final String path) {
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        // Any failure, an unknown package included, leaves packageInfo null, so the method returns
        // false.
        try {
            packageInfo = packageManager.getPackageInfo(path, PackageManager.GET_ACTIVITIES);
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
        return packageInfo != null;
    }

    /**
     * Get launch intent for application with specified package name.
     *
     * @return launch intent for application with specified package name.
     */
    public static Intent getLaunchIntent(Context context, final String packageName) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Only the first resolved launcher activity is used. The same intent is returned with that
        // activity set as its explicit class.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos != null && !infos.isEmpty()) {
            ResolveInfo firstInfo = infos.get(0);
            intent.setClassName(packageName, firstInfo.activityInfo.name);
        } else {
            LogUtils.error(packageName + ":无入口activity");
            return null;
        }

        return intent;
    }
}
