/*
 * Downloads emotion packs and registers their GIF files. loadEmotions first indexes what is
 * already on disk, then fetches the remote catalog list, drops packs that are unsupported or
 * already present, and queues one download for each remaining pack. When a download succeeds, the
 * listener unzips it and adds bracketed keys to EmotionManager. The static directory is set by the
 * constructor, so EmotionManager.scanLocalEmotions needs an EmotionLoader to exist first. The
 * static loading flag and loadingCount prevent a new load from starting while another is still
 * running.
 */
package com.zalnera.androidphone.emotion;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.emotion.helper.ZipExtractor;
import com.zalnera.androidphone.emotion.model.EmotionMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class EmotionLoader {

    private Context context;
    /**
     * Static and overwritten by each constructor call; it stays null until the first EmotionLoader
     * is created.
     */
    private static String emotionDir;
    private boolean dirReady = false;

    /**
     * Maps a download task id to the path recorded in onTaskAdd, until onSuccess or onFailure
     * removes it.
     */
    private ConcurrentHashMap<Integer, String> pendingFiles = new ConcurrentHashMap<>();
    /**
     * Set while one loadEmotions run is fetching and queuing, so a second call returns without
     * doing anything.
     */
    private static boolean loading = false;
    /**
     * Counts downloads that have started and are not yet finished; onStart adds one, and each
     * unzip or failure takes one away.
     */
    private static AtomicInteger loadingCount = new AtomicInteger(0);

    public EmotionLoader(Context context) {
        this.context = context.getApplicationContext();
        emotionDir = DirectoryManager.ROOT_DIR + "emotion";
        File dirObj = new File(emotionDir);
        //创建表情包文件夹
        try {
            // When the directory cannot be created, dirReady stays false and loadEmotions never
            // does anything for this instance.
            if (dirObj.exists() && dirObj.isDirectory()) {
                dirReady = true;
            } else {
                dirReady = dirObj.mkdirs();
            }
        } catch (Exception e) {
            dirReady = false;
            LogUtils.error("EmotionLoaderHelper" + "create emotion directory fail !!");
        }
    }

    /**
     * Runs on the pool. Only entries whose name contains both '[' and ']' and the text "gif" are
     * indexed, and the key runs from the first '[' through the first ']'. For example,
     * "[smile]a.gif" gets the key "[smile]". The map grows as files are found, and after each
     * match the whole map so far is pushed to EmotionManager, where putAll overwrites the same
     * keys with the same paths.
     */
    private void unzipAndIndex(final String zipPath, final String zipDir) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                LogUtils.info("EmotionLoaderHelper unZip  %s", zipPath);
                ZipExtractor.extractZip(zipPath, zipDir, "");
                File emotionsFolder = new File(zipDir);
                if (emotionsFolder.exists() && emotionsFolder.isDirectory()) {
                    HashMap<String, String> emotionsIndex = new HashMap<>(45, 0.8f);
                    File[] emotions = emotionsFolder.listFiles();
                    for (File emotion : emotions) {
                        String name = emotion.getName();
                        int startIndex = name.indexOf("[");
                        int endIndex = name.indexOf("]");
                        if (startIndex != -1 && endIndex != -1) {
                            if (!name.contains("gif")) {
                                continue;
                            }
                            String key = name.substring(startIndex, endIndex + 1);
                            emotionsIndex.put(key, emotion.getAbsolutePath());
                            EmotionManager.getInstance().addEmotions(emotionsIndex);
                        }
                    }
                }
                // The zip is deleted whatever the extraction did; if deletion fails, it is only
                // logged.
                boolean deleted = new File(zipPath).delete();
                if (!deleted) {
                    LogUtils.error("" + zipPath);
                }
                // Balances the increment made in onStart for this download, so a later
                // loadEmotions can start.
                decrementLoading();
            }
        });
    }

    /**
     * Walks the list backwards so that removing index i does not shift entries that have not been
     * visited yet. An entry is removed when its packageName is not in EmotionData.seriesNames, or
     * when some subdirectory of the emotion folder has a name containing it. A null list is left
     * as it is.
     */
    private void filterCatalogs(List<EmotionMeta> meta) {
        if (meta != null) {
            for (int i = meta.size() - 1; i >= 0; i--) {
                EmotionMeta emotionMeta = meta.get(i);
                if (EmotionData.seriesNames.contains(emotionMeta.packageName)) {
                    File[] catalogs = new File(emotionDir).listFiles();
                    for (File catalog : catalogs) {
                        if (!catalog.isDirectory()) {
                            continue;
                        }
                        String catalogName = catalog.getName();
                        if (!catalogName.contains(emotionMeta.packageName)) {
                            continue;
                        }
                        LogUtils.info("already has catalog -> %s", emotionMeta.packageName);
                        meta.remove(i);
                        break;
                    }
                } else {
                    LogUtils.info("unsupported emotion catalog -> %s", emotionMeta.packageName);
                    meta.remove(i);
                }
            }
        }
    }

    public static String getEmotionDir() {
        return emotionDir;
    }

    @WorkerThread
    private List<EmotionMeta> fetchCatalogs() {

        ArrayList<EmotionMeta> emotionMetas = new ArrayList(8);
        String url = "http://apicdn.face.example/face/v2/android/catalogues";
        try {

            String params = DataCommon.addBipParam(context);

            // Turns the first '&' of the parameter string into '?' so the string can be used as
            // the query part of the URL.
            String data = HttpUtils.httpGet(url, params.replaceFirst("&", "?")).getData();

            JSONObject jsonObj = new JSONObject(data);
            int err = jsonObj.getInt("err");
            if (err != 0) {
                return null;
            }
            JSONObject dataObj = jsonObj.getJSONObject("data");
            // Each key of "data" is one catalog, and the key is used as the pack name when the
            // catalog has no "name".
            Iterator<String> iterator = dataObj.keys();
            while (iterator.hasNext()) {
                String packageName = iterator.next();
                JSONObject catalogObj = dataObj.getJSONObject(packageName);
                EmotionMeta emotionMeta = new EmotionMeta();

                emotionMeta.packageName = catalogObj.optString("name", packageName);
                LogUtils.info("EmotionLoaderHelper get emotion catalog -> %s", emotionMeta.packageName);

                emotionMeta.sortIndex = catalogObj.optInt("");
                emotionMeta.createTime = catalogObj.optLong("createTime");
                emotionMeta.updateTime = catalogObj.optLong("lastModifyTime");

                emotionMeta.width = catalogObj.optInt("status");
                emotionMeta.height = catalogObj.optInt("vipGrade");

                emotionMeta.downloadUrl = catalogObj.optString("cover");
                // The "url" value is used later as the download address, not as a local path.
                emotionMeta.localPath = catalogObj.getString("url");
                emotionMetas.add(emotionMeta);
            }

        } catch (Exception e) {
            LogUtils.error("EmotionLoaderHelper" + "dev --> query emotion catalogs error  " + e);
            emotionMetas = null;
        }
        return emotionMetas;
    }

    /**
     * Only decrements when the count is positive, so the count stays at zero or above.
     */
    private static void decrementLoading() {
        if (loadingCount.get() > 0) {
            loadingCount.getAndDecrement();
        }
    }

    /**
     * Does nothing while a load is running, when the directory is unavailable, or while any
     * download from an earlier run is still counted.
     */
    public void loadEmotions() {
        int downloading = loadingCount.get();

        if (loading || !dirReady || downloading != 0) {
            LogUtils.info("loadingNum -> " + downloading);
            return;
        }
        // Set before the task is queued, so a call made right after this one is turned away.
        loading = true;

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {

                // Indexes packs already extracted on disk before the network step, so they are
                // available even if fetching the catalogs fails.
                EmotionManager.getInstance().scanLocalEmotions();
                List<EmotionMeta> emotionMetas = fetchCatalogs();

                filterCatalogs(emotionMetas);
                // Every path that leaves the task clears loading; a null result from fetchCatalogs
                // is treated the same as an empty list.
                if (emotionMetas == null || emotionMetas.size() == 0) {
                    LogUtils.error("EmotionLoaderHelper" + "无需要下载的表情包");
                    loading = false;
                    return;
                }

                // Polls until the download service has started, checking 11 times with a 300 ms
                // sleep after each failed check, about 3.3 seconds in total, then gives up.
                int retry = 0;
                do {
                    if (DownloadManager.getInstance(context).isStarted()) {
                        DownloadManager dm = DownloadManager.getInstance(context);
                        for (EmotionMeta metaData : emotionMetas) {
                            DownloadInfo info = new DownloadInfo();
                            // Each pack is saved as a file named after the pack inside the emotion
                            // folder.
                            info.mFileName = emotionDir + File.separator + metaData.packageName;
                            info.mUri = metaData.localPath;
                            info.mHint = metaData.packageName;
                            info.mMimeType = "emotion";
                            long id = dm.addTask(info, downloadListener);
                            LogUtils.info("EmotionLoaderHelper" + "%s --> %s", info.mFileName, id);
                        }
                        // Cleared once the tasks are queued, not when they finish; from then on
                        // loadingCount is what blocks new loads.
                        loading = false;
                        return;
                    }
                    SystemClock.sleep(300);
                } while (++retry <= 10);

                LogUtils.error("EmotionLoaderHelper" + "下载服务未启动，停止下载表情包");
                loading = false;
            }
        });
    }

    private IDownloadListener downloadListener = new IDownloadListener.SimpleOnDownloadListener() {
        @Override
        public void onTaskAdd(int taskId, String uri) {
            // Tasks with a negative id or an empty uri are not recorded, so their success is
            // ignored later.
            if (taskId >= 0 && !TextUtils.isEmpty(uri)) {
                int index = uri.indexOf("");
                if (index > 0) {
                    uri = uri.substring(0, index);
                }
                // The stored value is what onSuccess later opens and unzips as the downloaded
                // file.
                pendingFiles.put(taskId, uri);
                LogUtils.info("EmotionLoaderHelper onTaskAdd  %s   %s", taskId, uri);
            }
        }

        @Override
        public void onSuccess(int taskId) {
            //下载成功 解压zip包
            String filePath = pendingFiles.remove(taskId);
            if (!TextUtils.isEmpty(filePath)) {
                LogUtils.error("EmotionLoaderHelper " + "下载表情zip成功  id->" + taskId + "  file->" + filePath);
                File file = new File(filePath);
                if (file.exists()) {
                    unzipAndIndex(filePath, filePath + "");
                }
            }
        }

        @Override
        public void onFailure(int taskId, int cause) {
            pendingFiles.remove(taskId);
            decrementLoading();
            LogUtils.error("EmotionLoaderHelper 下载表情zip失败  " + taskId);
        }

        @Override
        public void onStart(int taskId) {
            loadingCount.getAndIncrement();
            LogUtils.info("EmotionLoaderHelper onStart  %s ", taskId);
        }
    };
}
