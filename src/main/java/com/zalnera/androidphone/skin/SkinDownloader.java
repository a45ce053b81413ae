/*
 * Fetches a skin catalogue and queues downloads of skin archives into a private skin directory. It
 * also reports which archives are downloaded or still downloading by querying the download
 * database. loadSkinInfo runs at most once per hour unless resetLoadTime is called. On a pool
 * thread it fetches modules, waits briefly for the download manager, then posts downloadSkin calls
 * for every item to the main thread. downloadSkin skips expired, downloaded or in-progress URIs
 * and stores each item's start and end times in the download record, which querySkins reads back
 * as a SkinInfo time window.
 */
package com.zalnera.androidphone.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.download.extend.BaseNotificationHandler;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.File;
import java.util.ArrayList;

public class SkinDownloader {
    private static SkinDownloader instance;

    /**
     * Set once at construction. Every download target must resolve directly inside this directory.
     */
    private final String skinDir;
    /**
     * Application context, so the singleton does not hold on to an activity.
     */
    private Context appContext;

    /**
     * Time in ms of the last accepted loadSkinInfo call. The initial 0 lets the first call
     * through.
     */
    private long lastLoadTime = 0;
    /**
     * True while a load is in flight, so overlapping loadSkinInfo calls return at once. It is
     * cleared on the pool thread.
     */
    private boolean loading = false;

    @SuppressLint("SdCardPath")
    private SkinDownloader(Context context) {
        skinDir = "/data/data/" + context.getPackageName() + "/skin";
        File dir = new File(skinDir);
        try {
            // A failure to create the directory is only logged.
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            LogUtils.error("jdoe mkdir error " + e, e);
        }

        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation. The first caller's context fixes skinDir, and contexts passed later
     * are ignored.
     */
    public static SkinDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinDownloader.class) {
                if (instance == null) {
                    instance = new SkinDownloader(context);
                }
            }
        }

        return instance;
    }

    /**
     * sql is passed as the raw selection with no arguments, and rows come back ordered by
     * app_install descending. Returns null when the cursor is null or any step throws, otherwise a
     * list that may be empty.
     */
    private ArrayList<SkinInfo> querySkins(boolean ignoreTime, String sql) {
        ArrayList<SkinInfo> result = null;
        Cursor cursor = null;
        try {
            String[] projection = null;
            String selection = sql;
            String[] selectionArgs = null;
            String sortOrder = "app_install desc";

            cursor = DownloadDatabase.getInstance(appContext).query(projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                result = new ArrayList<SkinInfo>();
                while (cursor.moveToNext()) {
                    SkinInfo skinInfo = new SkinInfo();
                    // app_install and app_installsuc hold the start and end times written by
                    // downloadSkin. Unparseable values become -1, and such rows are dropped.
                    skinInfo.startTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndex("app_install")), -1);
                    skinInfo.endTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndex("app_installsuc")), -1);
                    // Unless ignoreTime is set, a row is kept only when start <= now <= end. For
                    // example, start 100, end 200 and now 250 drops the row as expired.
                    if (skinInfo.startTime < 0 || skinInfo.endTime < 0 || (!ignoreTime && skinInfo.endTime < System.currentTimeMillis()) || (!ignoreTime && skinInfo.startTime > System.currentTimeMillis())) {
                        continue;
                    }

                    skinInfo.hint = cursor.getString(cursor.getColumnIndex("hint"));
                    skinInfo.uri = cursor.getString(cursor.getColumnIndex("uri"));
                    skinInfo.path = cursor.getString(cursor.getColumnIndex("_data"));
                    // Rows without a readable regular file at _data are skipped, so each returned
                    // entry points at a file that existed at query time.
                    if (!TextUtils.isEmpty(skinInfo.path)) {
                        File file = new File(skinInfo.path);
                        if (!file.exists() || !file.canRead() || file.isDirectory()) {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    result.add(skinInfo);
                }
            }

        } catch (Exception e) {
            LogUtils.error("jdoe get skin infos error " + e, e);
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    private void downloadSkin(String uri, long startTime, long endTime) {
        // Expired items are never queued.
        if (TextUtils.isEmpty(uri) || endTime < System.currentTimeMillis())
            return;
        if (isSkinDownloaded(uri) || isSkinDownloading(uri)) {
            LogUtils.error("jdoe skin download ,skin is downloading or downloaded :" + uri);
            return;
        }

        LogUtils.error("jdoe skin download ,start  download skin :" + uri);
        String fileName = "";
        if (!TextUtils.isEmpty(uri)) {
            // The name is the text after the last slash: "x/y/blue.apk" gives "blue.apk", while a
            // URI ending in a slash gives an empty name.
            fileName = uri.substring(uri.lastIndexOf("/") + 1);
        }

        // Rejects names that do not resolve directly inside skinDir, such as "..".
        if (!isInSkinDir(fileName)) {
            LogUtils.error("jdoe skin download ,invalid file name :" + uri);
            return;
        }

        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.mFileName = skinDir + "/" + fileName;

        // getDownloadedSkins and getDownloadingSkins match on this mime type, so a change here
        // must be mirrored in both queries.
        downloadInfo.mMimeType = "apk/skin";

        downloadInfo.mHint = fileName;
        // Start and end times are stored as decimal strings in the columns that querySkins parses
        // back.
        downloadInfo.tjInstall = "" + startTime;
        downloadInfo.tjInstallsuc = "" + endTime;
        downloadInfo.mUri = uri;

        final String finalFileName = fileName;
        final DownloadManager downloadManager = DownloadManager.getInstance(appContext);
        long result = downloadManager.addTask(downloadInfo, new IDownloadListener.SimpleOnDownloadListener() {

            @Override
            public void onProgress(int id, float current, float progress) {
                LogUtils.info("jdoe skin download progress : " + progress);
            }

            @Override
            public void onSuccess(int id) {
                LogUtils.info("jdoe skin download success  " + finalFileName);
            }

            @Override
            public void onFailure(int id, int err) {
                LogUtils.info("jdoe skin download fail:" + err);
            }

            @Override
            public void onTaskAdd(final int taskId, String msg) {
                // Each added task is given its own notification handler.
                downloadManager.setNotificationHandler(taskId, new BaseNotificationHandler() {

                    @Override
                    public int makeNotification() {
                        return 0;
                    }
                });
            }

        });
        LogUtils.error("jdoe skin download ,add to download result :" + result);
    }

    /**
     * Compares canonical skinDir with the canonical parent of skinDir/fileName. "blue.apk" has
     * skinDir as its parent and gives true. ".." has the directory above skinDir as its parent and
     * gives false. Any exception also gives false.
     */
    private boolean isInSkinDir(String fileName) {
        try {
            File base = new File(skinDir).getCanonicalFile();
            File parent = new File(skinDir, fileName).getCanonicalFile().getParentFile();
            return base.equals(parent);
        } catch (Exception e) {
            LogUtils.error("jdoe skin file name error " + e, e);
            return false;
        }
    }

    /**
     * 判断主题是否已下载
     */
    private boolean isSkinDownloaded(String uri) {
        if (TextUtils.isEmpty(uri))
            return false;
        // Passing ignoreTime true means expired archives that are still present count as
        // downloaded. The first row with a matching URI decides the result.
        ArrayList<SkinInfo> skinInfos = getDownloadedSkins(true);
        if (skinInfos == null || skinInfos.isEmpty())
            return false;
        for (SkinInfo skinInfo : skinInfos) {
            if (uri.equals(skinInfo.uri)) {
                File file = new File(skinInfo.path);
                return file.exists();
            }
        }
        return false;
    }

    /**
     * 判断主题是否正在下载
     */
    private boolean isSkinDownloading(String uri) {
        if (TextUtils.isEmpty(uri))
            return false;
        // Matches against every skin row not yet in the downloaded state, regardless of its time
        // window.
        ArrayList<SkinInfo> skinDownloadings = getDownloadingSkins();
        if (skinDownloadings == null || skinDownloadings.isEmpty())
            return false;
        for (SkinInfo skinInfo : skinDownloadings) {
            if (uri.equals(skinInfo.uri)) {
                return true;
            }
        }
        return false;
    }

    public String getSkinDir() {
        return skinDir;
    }

    /**
     * 获取 已经下载好的主题
     *
     * @param ignoreTime 是否忽略时间
     */
    public ArrayList<SkinInfo> getDownloadedSkins(boolean ignoreTime) {
        // Selects rows of the skin mime type with control equal to 3. Without ignoreTime, the SQL
        // also requires app_install < now < app_installsuc, and querySkins repeats the window
        // check per row.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("mimetype").append(" like '").append("apk/skin").append("'");
        stringBuilder.append(" and ");
        stringBuilder.append("control").append(" = ").append(3);
        if (!ignoreTime) {
            stringBuilder.append(" and cast(").append("app_installsuc").append(" as integer) > ").append(System.currentTimeMillis());
            stringBuilder.append(" and cast(").append("app_install").append(" as integer) < ").append(System.currentTimeMillis());
        }
        LogUtils.info("jdoe getDownloadedSkins sql is = > " + stringBuilder.toString());
        return querySkins(ignoreTime, stringBuilder.toString());
    }

    /**
     * Undoes the one-hour throttle so the next loadSkinInfo runs immediately.
     */
    public void resetLoadTime() {
        lastLoadTime = 0;
    }

    public ArrayList<SkinInfo> getDownloadingSkins() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("mimetype").append(" like '").append("apk/skin").append("'");
        stringBuilder.append(" and ");

        // Excludes rows whose control is 3 or 4 and applies no time filter.
        stringBuilder.append("control").append(" not in ");
        stringBuilder.append(" (").append(3).append(", ").append(4).append(")");

        LogUtils.info("jdoe getDownloadingSkins sql is = > " + stringBuilder.toString());
        return querySkins(true, stringBuilder.toString());
    }

    /**
     * 加载皮肤信息
     */
    public void loadSkinInfo() {
        if (loading)
            return;
        long time = System.currentTimeMillis() - lastLoadTime;
        // 1000*60*60 = 3,600,000 ms, so a call 20 minutes after the last accepted one is refused.
        if (time < 1000 * 60 * 60) {
            LogUtils.error("jdoe skin download , Your operating frequency is too fast :" + time);
            return;
        }

        LogUtils.error("jdoe skin download , start loading skin info...");
        loading = true;
        // Recorded before the fetch, so even a fetch that finds no modules blocks further loads
        // for an hour.
        lastLoadTime = System.currentTimeMillis();

        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                DataService dataService = DataService.get(appContext);
                AppModulesObject appModulesObject = dataService.getModuleLists("pptv://page/skin", false, false);
                if (appModulesObject == null || appModulesObject.moduleLists == null || appModulesObject.moduleLists.isEmpty()) {
                    LogUtils.error("jdoe skin download , no skin module ");
                    loading = false;
                    return;
                }

                // Polls up to 11 times at 300 ms (about 3.3 s) for the download manager to start,
                // then continues whether or not it has started.
                int retry = 0;
                while (!DownloadManager.getInstance(appContext).isStarted()) {
                    SystemClock.sleep(300);
                    retry++;
                    if (retry > 10)
                        break;
                }

                for (final Module module : appModulesObject.moduleLists) {
                    // Only modules with template id "t_skin_2" are treated as carrying skin items.
                    if (module == null || !"t_skin_2".equals(module.templateId))
                        continue;
                    if (module.list == null || module.list.isEmpty()) {
                        LogUtils.error("jdoe skin download , no skin info ");
                        continue;
                    }

                    final ArrayList<DlistItem> items = (ArrayList<DlistItem>) module.list;
                    // Each module's items are handed to downloadSkin on the main looper. The pool
                    // thread does not wait for them, so loading can be cleared before they run.
                    new Handler(appContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            for (DlistItem item : items) {
                                // link is the download URI, and preonline and offline become the
                                // stored start and end times.
                                downloadSkin(item.link, item.preonline, item.offline);
                            }
                        }
                    });

                }
                loading = false;
            }
        });
    }
}
