/*
 * Loads ads for one ad slot and caches their material files, reporting every result to a Handler
 * as a Message whose what field carries an outcome code, whose arg1 echoes the caller's flag and
 * whose obj holds the ad or list. Worker Runnables fetch page-ad lists or VAST ads off the calling
 * thread and check a volatile cancel flag before posting. The download methods look up an existing
 * record through DownloadHelper, reuse the file when it is on disk or enqueue a DownloadManager
 * task, then post the outcome. Two preload methods fetch fixed slots ahead of time and serialize
 * the first ad to private files. AdListFetchTask reads those files back instead of hitting the
 * network when the loader's slot matches. The context, slot and handler are shared by all tasks
 * and download callbacks.
 */
package com.zalnera.androidphone.ad.vast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.AdPolicy;
import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Companion;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.android.ad.vast.offline.OfflineAdCache;
import com.zalnera.android.data.DataService;
import com.zalnera.android.download.extend.BaseNotificationHandler;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VastAdLoader {

    private final Context context;
    /**
     * Its position id chooses the branch in AdListFetchTask and VastLoadTask and is sent with
     * every VAST request; the preload methods ignore it and build their own fixed slots.
     */
    private final AdSlot adRequest;
    /**
     * The single sink for results from all tasks and download callbacks, so messages from
     * different calls interleave and are told apart only by what, arg1 and obj.
     */
    private Handler handler;
    /**
     * Each field holds only the newest task of its kind; startVastFetch cancels the previous fetch
     * task, while the other start methods just overwrite the reference.
     */
    private VastLoadTask vastLoadTask;
    private AdListFetchTask adListTask;
    private VastFetchTask vastFetchTask;

    public VastAdLoader(Context context, AdSlot adRequest, final Handler handler) {
        this.context = context;
        this.adRequest = adRequest;
        this.handler = handler;
        // A handler created here binds to the Looper of the constructing thread, so passing null
        // only works when the loader is built on a thread that has one, such as the main thread;
        // otherwise the Handler constructor throws.
        if (this.handler == null) {
            this.handler = new Handler();
        }
    }
    
    /**
     * Serializes the ad into the private file that readAdInfo reads, replacing its content.
     * Passing null writes a null object, so the next read yields null and the list task reports an
     * empty list. Errors are only logged; the caller is not told the write failed.
     */
    private void saveAdInfo(AdInfo adinfo) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput("quakityadinfo", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(adinfo);
        } catch (Exception e) {
            LogUtils.error("adlog: save quality ad info fails: " + e.getMessage());
        } finally {
            // Closing the object stream first flushes its buffered bytes into fos; the later close
            // of fos then has no further effect.
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {}
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {}
            }
        }
    }
    
    /**
     * Returns false only when a record exists, its mControl is 3 and its file is still on disk; a
     * null record or any other mControl value returns true. A record with mControl 3 whose file is
     * gone is deleted before returning true, so a fresh task can be added under the same name.
     */
    private boolean shouldDownload(DownloadInfo downloadInfo) {
        boolean shouldDownload = true;
        if (downloadInfo != null
                && downloadInfo.mControl == 3) {
            File file = new File(downloadInfo.mFileName);
            if (file.exists()) {
                shouldDownload = false;
            } else {
                // 不存在，删掉重新缓存
                DownloadHelper.delete(context, downloadInfo.mId);
            }
        } else if (downloadInfo != null
                && downloadInfo.mControl != 3) {
            // 正在下载，暂不必重新下载AD-Material
        }
        return shouldDownload;
    }
    
    /**
     * Same as saveAdInfo but writes the file read by readLoadAdInfo, which preloadAd fills for
     * slot 501016.
     */
    private void saveLoadAdInfo(AdInfo adinfo) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput("quakityloadadinfo", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(adinfo);
        } catch (Exception e) {
            LogUtils.error("adlog: save quality ad info fails: " + e.getMessage());
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {}
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {}
            }
        }
    }
    
    /**
     * Reads back what saveAdInfo stored; returns null when the file is missing, unreadable, not an
     * AdInfo or holds a stored null, logging the cause and never throwing.
     */
    private AdInfo readAdInfo() {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        AdInfo adinfo = null;
        try {
            fis = context.openFileInput("quakityadinfo");
            ois = new ObjectInputStream(fis);
            adinfo = (AdInfo) ois.readObject();
        } catch (Exception e) {
            LogUtils.error("adlog: get quality ad info fails: " + e.getMessage());
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {}
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {}
            }
        }
        return adinfo;
    }
    
    /**
     * Counterpart of readAdInfo for the file written by saveLoadAdInfo.
     */
    private AdInfo readLoadAdInfo() {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        AdInfo adinfo = null;
        try {
            fis = context.openFileInput("quakityloadadinfo");
            ois = new ObjectInputStream(fis);
            adinfo = (AdInfo) ois.readObject();
        } catch (Exception e) {
            LogUtils.error("adlog: get quality ad info fails: " + e.getMessage());
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {}
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {}
            }
        }
        return adinfo;
    }
    
    /**
     * Fetches slot 501016 on a new thread and stores its first ad for readLoadAdInfo. A null
     * result list writes nothing, so the previously stored ad stays; an empty list stores null and
     * clears it. The ad is saved before its material download starts and saved again with
     * isFileDownSuc true once the download succeeds, so a read in between sees the flag as it came
     * from the request.
     */
    public void preloadAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context appContext = context.getApplicationContext();
                AdRequester adRequester = AdRequester.create(appContext, null);
                // AD Slot ID
                AdSlot adRequest = new AdSlot("501016");
                // Make request
                List<AdInfo> adInfoList = adRequester.requestPageAds(adRequest);
                if (adInfoList != null && adInfoList.size() == 0) {
                    // no web-ad for next startup.
                    saveLoadAdInfo(null);
                } else if (adInfoList != null && !adInfoList.isEmpty()) {
                    // have web-ad for next startup.
                    AdInfo quakityAdInfo = adInfoList.get(0);
                    saveLoadAdInfo(quakityAdInfo);
                    // With no material there is nothing to download; the ad itself has already
                    // been saved.
                    if (quakityAdInfo.getMaterialList() == null
                            || quakityAdInfo.getMaterialList().isEmpty()) {
                        return;
                    }
                    final AdMaterial adMat = quakityAdInfo.getMaterialList().get(0);
                    if (adMat != null && !TextUtils.isEmpty(adMat.getSrc())) {
                        final String filePath = AdUtils.getMtrFileCacheName(adMat.getSrc());
                        DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(appContext,
                                filePath);
                        // Same test as shouldDownload, except that a record with mControl 3 whose
                        // file is gone is not deleted before the new task is added.
                        if (downloadInfo == null
                                || downloadInfo.mControl != 3
                                || !new File(downloadInfo.mFileName).exists()) {
                            DownloadInfo info = new DownloadInfo();
                            info.mHint = filePath;
                            info.mMimeType = "vas_ad";
                            info.lastControl = 1;
                            info.appLink = adMat.getSrc();
                            DownloadManager.getInstance(appContext).addTask(info,
                                    new IDownloadListener.SimpleOnDownloadListener() {
                                        @Override
                                        public void onTaskAdd(int taskId, String clientPageId) {
                                            LogUtils.info("adlog: start download file "
                                                    + adMat.getSrc() + ", task id is " + taskId);
                                            // Each task added in this class gets a notification
                                            // handler whose makeNotification returns 0; the same
                                            // setup recurs in every download method below.
                                            DownloadManager.getInstance(appContext).setNotificationHandler(taskId, new BaseNotificationHandler() {
                                                @Override
                                                public int makeNotification() {
                                                    return 0;
                                                }
                                            });
                                        }
                                        @Override
                                        public void onSuccess(int taskId) {
                                            // Runs when the download finishes, possibly long after
                                            // run returned, and rewrites the stored file with the
                                            // updated flag.
                                            quakityAdInfo.isFileDownSuc = true;
                                            saveLoadAdInfo(quakityAdInfo);
                                        }
                                    });
                        }
                    }
                }
            }
        }).start();
    }
    
    /**
     * The flag is set before the thread starts and returns as arg1 of the what-0 message carrying
     * the list; only this newest list task is reachable from cancel.
     */
    public void startAdListFetch(int flag) {
        adListTask = new AdListFetchTask(this);
        adListTask.arg = flag;
        new Thread(adListTask).start();
    }
    
    /**
     * 下载广告物料
     *
     * @param timeOut 是否设置超时
     */
    public void downloadMaterial(final int flag, final AdInfo adInfo, final boolean timeOut) {
        // With timeOut, a message 3 marked timeout is queued 3000 ms ahead, and each outcome below
        // removes pending 3s and posts its own message at once. removeMessages(3) clears every
        // what-3 message on this handler, including those queued by other calls. A download that
        // outlasts 3 s yields both: failure at 5 s gives 3 at 3 s, then 2 at 5 s.
        if (timeOut) {
            Message msg = handler.obtainMessage(3, flag, 0, adInfo); // timeout
            handler.sendMessageDelayed(msg, 3000);       // 3s = 3000ms
        }
        // Precondition: adInfo has a non-empty material list, since a null or empty list throws
        // here after the timeout message was already queued. Only the first material is handled.
        final AdMaterial adMat = adInfo.getMaterialList().get(0);
        if (adMat != null && !TextUtils.isEmpty(adMat.getSrc())) {
            String filePath = AdUtils.getMtrFileCacheName(adMat.getSrc());
            DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(context, filePath);
            // When the record shows the file on disk, no task is added; both flags are set,
            // localPath points at it and 2 is posted right away.
            if (shouldDownload(downloadInfo)) {
                DownloadInfo info = new DownloadInfo();
                info.mHint = AdUtils.getMtrFileCacheName(adMat.getSrc());
                info.mMimeType = "vas_ad";
                info.lastControl = 1;
                info.appLink = adMat.getSrc();
                DownloadManager.getInstance(context).addTask(
                        info, new IDownloadListener.SimpleOnDownloadListener() {
                            @Override
                            public void onTaskAdd(int taskId, String clientPageId) {
                                LogUtils.info("adlog: start download file " + adMat.getSrc()
                                        + ", task id is " + taskId);
                                DownloadManager.getInstance(context).setNotificationHandler(taskId, new BaseNotificationHandler() {
                                    @Override
                                    public int makeNotification() {
                                        return 0;
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int taskId, int reason) {
                                // Failure is posted as 2, the same code as success, with
                                // isFileDownSuc false, so the receiver must read the flag to tell
                                // them apart.
                                adInfo.isFileDownSuc = false;
                                adMat.isFileDownSuc = false;
                                if (timeOut)
                                    handler.removeMessages(3);
                                Message msg = handler.obtainMessage(2, flag, 0, adInfo);
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onSuccess(int taskId) {
                                // Looks the task up again to learn the stored file name; if the
                                // record is gone, the result is posted as 3 with both flags false
                                // instead of 2.
                                DownloadInfo downloadInfo = DownloadHelper.getTask(context, taskId);
                                if (downloadInfo != null) {
                                    adInfo.isFileDownSuc = true;
                                    adMat.isFileDownSuc = true;
                                    adMat.localPath = downloadInfo.mFileName;
                                    if (timeOut)
                                        handler.removeMessages(3);
                                    Message msg = handler.obtainMessage(2, flag, 0, adInfo);
                                    handler.sendMessage(msg);
                                } else {
                                    adInfo.isFileDownSuc = false;
                                    adMat.isFileDownSuc = false;
                                    if (timeOut)
                                        handler.removeMessages(3);
                                    Message msg = handler.obtainMessage(3, flag, 0, adInfo);
                                    handler.sendMessage(msg);
                                }
                            }
                        });
            } else {
                // ad_file_exist.
                adInfo.isFileDownSuc = true;
                adMat.isFileDownSuc = true;
                // downloadInfo cannot be null here, because shouldDownload returns false only for
                // an existing record.
                adMat.localPath = downloadInfo.mFileName;
                if (timeOut)
                    handler.removeMessages(3);
                Message msg = handler.obtainMessage(2, flag, 0, adInfo);
                handler.sendMessage(msg);
            }
        } else {
            // An empty source, or a null first material, is posted as 3; adInfo's flag is set to
            // false even when adMat is null.
            if (adMat != null)
                adMat.isFileDownSuc = false;
            adInfo.isFileDownSuc = false;
            if (timeOut)
                handler.removeMessages(3);
            Message msg = handler.obtainMessage(3, flag, 0, adInfo);
            handler.sendMessage(msg);
        }
    }

    /**
     * 取消上一次的拉取，并异步拉取vast广告
     */
    public void startVastFetch(int flag, BaseBipLog bipLog){
        // Cancelling only sets a flag, so the old thread still finishes its request but sends
        // nothing, except the what -1 message for slot 300001.
        if (vastFetchTask != null) {
            vastFetchTask.cancel();
            vastFetchTask = null;
        }
        vastFetchTask = new VastFetchTask();
        vastFetchTask.arg = flag;
        vastFetchTask.bipLog = bipLog;
        new Thread(vastFetchTask).start();
    }
    
    /**
     * 下载VAST广告物料文件
     */
    public void downloadVastMediaFile(final int flag, final VastAdInfo vastAd,
            final boolean showSkipBtn, final boolean timeOut) {
        // Unlike downloadMaterial, the 10000 ms timeout is queued only when both timeOut and
        // showSkipBtn are true, and every result message below is posted only when timeOut is
        // true. With timeOut false, the caller learns the outcome only from vastAd's isFileDownSuc
        // and localPath.
        if (timeOut && showSkipBtn) {
            Message msg = handler.obtainMessage(3, flag, 0, vastAd); // timeout
            handler.sendMessageDelayed(msg, 10000); // 10s = 10000ms
        }
        // Uses the media file already chosen on vastAd; a null file or an empty URL is reported as
        // 3.
        final MediaFile mediaFile = vastAd.currentMediaFile;
        if (mediaFile != null && !TextUtils.isEmpty(mediaFile.getUrl())) {
            // Only the IMAGE and VIDEO play modes are cached; any other mode is reported as 3
            // without any download.
            if (vastAd.playMode == VastAdInfo.PlayMode.IMAGE
                    || vastAd.playMode == VastAdInfo.PlayMode.VIDEO) {
                // 缓存广告物料文件
                String filePath = AdUtils.getMtrFileCacheNameForVastAd(mediaFile.getUrl(), mediaFile.getType());
                DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(context, filePath);
                if (shouldDownload(downloadInfo)) {
                    DownloadInfo info = new DownloadInfo();
                    info.mHint = AdUtils.getMtrFileCacheNameForVastAd(mediaFile.getUrl(), mediaFile.getType());
                    info.mMimeType = "vas_ad";
                    info.lastControl = 1;
                    info.appLink = mediaFile.getUrl();
                    DownloadManager.getInstance(context).addTask(
                            info, new IDownloadListener.SimpleOnDownloadListener() {
                                @Override
                                public void onTaskAdd(int taskId, String clientPageId) {
                                    LogUtils.info("adlog: start download file " + mediaFile.getUrl()
                                            + ", task id is " + taskId);
                                    DownloadManager.getInstance(context).setNotificationHandler(taskId, new BaseNotificationHandler() {
                                        @Override
                                        public int makeNotification() {
                                            return 0;
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int taskId, int reason) {
                                    // As in downloadMaterial, a failure is posted as 2 with
                                    // isFileDownSuc false.
                                    vastAd.isFileDownSuc = false;
                                    if (timeOut) {
                                        if (showSkipBtn)
                                            handler.removeMessages(3);
                                        Message msg = handler.obtainMessage(2, flag, 0, vastAd);
                                        handler.sendMessage(msg);
                                    }
                                }

                                @Override
                                public void onSuccess(int taskId) {
                                    // A record missing after success is posted as 3 rather than 2.
                                    DownloadInfo downloadInfo = DownloadHelper.getTask(context, taskId);
                                    if (downloadInfo != null) {
                                        vastAd.isFileDownSuc = true;
                                        vastAd.localPath = downloadInfo.mFileName;
                                        if (timeOut) {
                                            if (showSkipBtn)
                                                handler.removeMessages(3);
                                            Message msg = handler.obtainMessage(2, flag, 0, vastAd);
                                            handler.sendMessage(msg);
                                        }
                                    } else {
                                        vastAd.isFileDownSuc = false;
                                        if (timeOut) {
                                            if (showSkipBtn)
                                                handler.removeMessages(3);
                                            Message msg = handler.obtainMessage(3, flag, 0, vastAd);
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }
                            });
                } else {
                    // ad_file_exist.
                    vastAd.isFileDownSuc = true;
                    // Non-null under the same shouldDownload rule that applies in
                    // downloadMaterial.
                    vastAd.localPath = downloadInfo.mFileName;
                    if (timeOut) {
                        if (showSkipBtn)
                            handler.removeMessages(3);
                        Message msg = handler.obtainMessage(2, flag, 0, vastAd);
                        handler.sendMessage(msg);
                    }
                }
            } else {
                vastAd.isFileDownSuc = false;
                if (timeOut) {
                    if (showSkipBtn)
                        handler.removeMessages(3);
                    Message msg = handler.obtainMessage(3, flag, 0, vastAd);
                    handler.sendMessage(msg);
                }
            }
        } else {
            vastAd.isFileDownSuc = false;
            if (timeOut) {
                if (showSkipBtn)
                    handler.removeMessages(3);
                Message msg = handler.obtainMessage(3, flag, 0, vastAd);
                handler.sendMessage(msg);
            }
        }
    }
    
    /**
     * 下载Companion
     *
     * @param companion Companion
     */
    public void downloadCompanion(final Companion companion) {
        // Posts nothing to the handler and has no timeout. When the file is already on disk, the
        // media file's url is replaced by the local path at once; otherwise the success callback
        // assigns info.mFileName to url. A null companion or media file does nothing.
        if (companion != null && companion.mediaFile != null) {
            final MediaFile mediaFile = companion.mediaFile;
            String filePath = AdUtils.getMtrFileCacheNameForVastAd(mediaFile.getUrl(), mediaFile.getType());
            DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(context, filePath);
            if (shouldDownload(downloadInfo)) {
                DownloadInfo info = new DownloadInfo();
                info.mHint = AdUtils.getMtrFileCacheNameForVastAd(mediaFile.getUrl(), mediaFile.getType());
                info.mMimeType = "vas_ad";
                info.lastControl = 1;
                info.appLink = mediaFile.getUrl();
                DownloadManager.getInstance(context).addTask(
                        info, new IDownloadListener.SimpleOnDownloadListener() {
                            @Override
                            public void onSuccess(int taskId) {
                                mediaFile.url = info.mFileName;
                            }
                        });
            } else {
                mediaFile.url = downloadInfo.mFileName;
            }
        }
    }
    
    /**
    *  判断广告在不下载物料的情况下能否播放
    *  @return flag.
    */
    public boolean canPlayWithoutDownload(VastAdInfo vastAd) {
        // Returns true when local material exists for the ad. Otherwise only VIDEO ads can pass,
        // and only on Wi-Fi: they return false when the media file's URL fails
        // DataService.IsUrlAvailableWithTelecom, and true when it passes or there is no media
        // file. Any other play mode without local material returns false; for example, an uncached
        // IMAGE ad on Wi-Fi returns false.
        boolean ret = true;
        if (AdUtils.hadLocalAdMaterial(context, vastAd)) {
            ret = ret && true;
            LogUtils.info("adlog: hadLocalAdMaterial -- canAdPlayWithoutDownloadMaterial");
        } else if (vastAd.playMode == VastAdInfo.PlayMode.VIDEO) {
            // VIDEO类型广告，只在WIFI下才能展示
            if (!isWifiNetwork())
                ret = ret && false;
            else {
                MediaFile mediaFile = vastAd.currentMediaFile;
                if (mediaFile != null && !DataService.IsUrlAvailableWithTelecom(context, mediaFile.getUrl()))
                    ret = ret && false;
                else
                    LogUtils.info("adlog: VIDEO -- canAdPlayWithoutDownloadMaterial");
            }
        } else {
            ret = ret && false;
        }
        return ret;
    }

    // 预拉取广告并缓存物料
    public void preloadSecondaryAd() {
        // Same flow as preloadAd but for slot 500087, storing through saveAdInfo so readAdInfo can
        // serve it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context appContext = context.getApplicationContext();
                AdRequester adRequester = AdRequester.create(appContext, null);
                // AD Slot ID
                AdSlot adRequest = new AdSlot("500087");
                // Make request
                List<AdInfo> adInfoList = adRequester.requestPageAds(adRequest);
                if (adInfoList != null && adInfoList.size() == 0) {
                    // no web-ad for next startup.
                    saveAdInfo(null);
                } else if (adInfoList != null && !adInfoList.isEmpty()) {
                    // have web-ad for next startup.
                    AdInfo quakityAdInfo = adInfoList.get(0);
                    saveAdInfo(quakityAdInfo);
                    if (quakityAdInfo.getMaterialList() == null
                            || quakityAdInfo.getMaterialList().isEmpty()) {
                        return;
                    }
                    final AdMaterial adMat = quakityAdInfo.getMaterialList().get(0);
                    if (adMat != null && !TextUtils.isEmpty(adMat.getSrc())) {
                        final String filePath = AdUtils.getMtrFileCacheName(adMat.getSrc());
                        DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(appContext,
                                filePath);
                        // Unlike shouldDownload, this check does not delete a stale record before
                        // adding the new task.
                        if (downloadInfo == null
                                || downloadInfo.mControl != 3
                                || !new File(downloadInfo.mFileName).exists()) {
                            DownloadInfo info = new DownloadInfo();
                            info.mHint = filePath;
                            info.mMimeType = "vas_ad";
                            info.lastControl = 1;
                            info.appLink = adMat.getSrc();
                            DownloadManager.getInstance(appContext).addTask(info,
                                    new IDownloadListener.SimpleOnDownloadListener() {
                                        @Override
                                        public void onTaskAdd(int taskId, String clientPageId) {
                                            LogUtils.info("adlog: start download file "
                                                    + adMat.getSrc() + ", task id is " + taskId);
                                            DownloadManager.getInstance(appContext).setNotificationHandler(taskId, new BaseNotificationHandler() {
                                                @Override
                                                public int makeNotification() {
                                                    return 0;
                                                }
                                            });
                                        }
                                        @Override
                                        public void onSuccess(int taskId) {
                                            // Re-saves the ad with its flag set once the material
                                            // arrives, even if run has long returned.
                                            quakityAdInfo.isFileDownSuc = true;
                                            saveAdInfo(quakityAdInfo);
                                        }
                                    });
                        }
                    }
                }
            }
        }).start();
    }
    
    /**
     * Unlike startVastFetch, a running load task is not cancelled here; only the reference that
     * cancel uses is replaced.
     */
    public void startVastLoad(int flag, BaseBipLog bipLog) {
        vastLoadTask = new VastLoadTask();
        vastLoadTask.arg = flag;
        vastLoadTask.bipLog = bipLog;
        new Thread(vastLoadTask).start();
    }
    
    /**
     * Sets the cancel flag on the newest load and list tasks; their threads are not interrupted
     * and only skip posting. A pending VastFetchTask is not touched here.
     */
    public void cancel(){
        if (vastLoadTask != null)
            vastLoadTask.cancel();
        if (adListTask != null)
            adListTask.cancel();
    }

    /**
     * 当前是否 wifi 网络
     */
    public boolean isWifiNetwork() {
        return NetworkUtils.isWifiNetwork(context);
    }
    
    /**
     * Static and holding only a weak reference, so a queued list task does not keep the loader
     * reachable; once run takes the local strong reference, the loader stays alive until run ends.
     */
    private static class AdListFetchTask implements Runnable {
        private volatile boolean cancelled = false;
        public volatile int arg = 0;
        private WeakReference<VastAdLoader> contextRef = null;

        public AdListFetchTask(VastAdLoader context) {
            this.contextRef = new WeakReference<VastAdLoader>(context);
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // If the loader was collected before the task ran, nothing is sent.
            if (contextRef == null || contextRef.get() == null)
                return;
            VastAdLoader activity = contextRef.get();
            if (activity == null || cancelled)
                return;
            List<AdInfo> adList = null;
            // Slots 500087 and 501016 are answered from the ad saved by the matching preload
            // method, with no network request, so the list holds that one ad or is empty when
            // nothing readable was stored. Any other slot is requested from AdRequester, and its
            // result is sent unchanged, null included.
            if ("500087".equals(activity.adRequest.getPosId())) {
                adList = new ArrayList<AdInfo>();
                AdInfo secondaryAd = activity.readAdInfo();
                if (secondaryAd != null)
                    adList.add(secondaryAd);
            } else if ("501016".equals(activity.adRequest.getPosId())) {
                adList = new ArrayList<AdInfo>();
                AdInfo loadingAd = activity.readLoadAdInfo();
                if (loadingAd != null)
                    adList.add(loadingAd);
            } else {
                AdRequester adRequester = AdRequester.create(activity.context, null);
                adList = adRequester.requestPageAds(activity.adRequest);
            }
            // A cancel during the read or request suppresses the message; what 0 carries the list
            // and arg1 the caller's flag.
            if (!cancelled) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = adList;
                msg.arg1 = arg;
                activity.handler.sendMessage(msg);
            }
        }
    }

    /**
     * An inner class, so it reads the loader's context, slot and handler directly and keeps the
     * loader reachable while it runs.
     */
    private class VastFetchTask implements Runnable {
        private volatile boolean cancelled = false;
        public volatile int arg = 0;
        public volatile BaseBipLog bipLog;
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled)
                return;
            AdRequester adRequester = AdRequester.create(context, bipLog);
            if (!cancelled) {
                // Always sends a policy object whose policy string is empty, unlike VastLoadTask,
                // which fetches a policy for slot 300001.
                AdPolicy policy = new AdPolicy();
                policy.policy = "";
                ArrayList<VastAdInfo> vastList = adRequester.requestVastAds(adRequest.getPosId(), adRequest, policy);
                // A null result becomes an empty list, so receivers never get a null obj from this
                // task.
                if (vastList == null) {
                    vastList = new ArrayList<VastAdInfo>();
                }
                if (!cancelled) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = vastList;
                    msg.arg1 = arg;
                    handler.sendMessage(msg);
                } else if ("300001".equals(adRequest.getPosId())) {
                    Message msg = new Message();
                    msg.what = -1; // 已取消时仍以 -1 回传结果
                    msg.obj = vastList;
                    msg.arg1 = arg;
                    handler.sendMessage(msg);
                }
            }
        }

    }
    
    private class VastLoadTask implements Runnable {
        private volatile boolean cancelled = false;
        public volatile int arg = 0;
        public volatile BaseBipLog bipLog;
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled)
                return;
            ArrayList<VastAdInfo> vastList = null;
            // Special ads come from the offline cache keyed by deepLinkUrl with no network
            // request. A null or empty result deletes the cached XML file for that link, and the
            // empty list is still reported below.
            if (adRequest.isSpecialAd()) {
                OfflineAdCache cacheUtil = new OfflineAdCache();
                vastList = cacheUtil.getUsefulAdInfo(context, adRequest.deepLinkUrl, true);
                if (vastList == null || vastList.size() <= 0) {
                    // 清理缓存
                    cacheUtil.deleteXmlFile(context, adRequest.deepLinkUrl, true);
                }
            } else {
                AdRequester adRequester = AdRequester.create(context, bipLog);
                AdPolicy policy = null;
                // Only slot 300001 fetches a policy first; other slots pass a null policy to
                // requestVastAds. For 300001, a null policy ends the task with an empty what-0
                // list and no VAST request.
                if ("300001".equals(adRequest.getPosId())) {
                    policy = adRequester.fetchAdPolicy(adRequest);
                    if (cancelled) // 策略请求期间可能已被取消
                        return;
                    if (policy == null) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = new ArrayList<VastAdInfo>(); // 返回空列表
                        msg.arg1 = arg;
                        handler.sendMessage(msg);
                        return;
                    }
                }
                vastList = adRequester.requestVastAds(adRequest.getPosId(), adRequest, policy);
            }
            // A null list from either source becomes an empty list before delivery.
            if (vastList == null) {
                vastList = new ArrayList<VastAdInfo>();
            }
            // Same delivery rule as VastFetchTask: what 0 when not cancelled, what -1 only for
            // slot 300001 after a cancel, and nothing otherwise.
            if (!cancelled) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = vastList;
                msg.arg1 = arg;
                handler.sendMessage(msg);
            } else if ("300001".equals(adRequest.getPosId())) {
            	Message msg = new Message();
                msg.what = -1; // 已取消时仍以 -1 回传结果
                msg.obj = vastList;
                msg.arg1 = arg;
                handler.sendMessage(msg);
            }
        }

    }

}
