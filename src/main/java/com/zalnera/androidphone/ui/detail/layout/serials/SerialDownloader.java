/*
 * Starts and cancels video downloads through the shared DownloadManager. download checks its
 * arguments and passes them to downloadWithConfirm, which calls DownloadHelper.checkWithFts with a
 * confirmation listener. If that check passes at once, the task is added right away. Otherwise the
 * listener repeats the check and adds the task when it is invoked. addDownloadTask skips videos
 * that already exist, using the virtual or the regular existence check depending on the video.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

public class SerialDownloader {

    private Context context;

    public SerialDownloader(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when a new task was handed to the manager. It returns false for null input
     * or for a video that already exists.
     */
    private boolean addDownloadTask(ChannelDetailInfo detailInfo, VideoEx videoInfo, int ft) {
        boolean ret = false;
        if (detailInfo != null && videoInfo != null) {
            DownloadManager manager = DownloadManager.getInstance(context);
            if(videoInfo.isVirtual() ?
                    !DownloadHelper.isVirtualExist(context, videoInfo.getVid())
                    : !DownloadHelper.isExist(context, videoInfo.getPlayCode(), videoInfo.getVid())){
                DownloadInfo downloadInfo = DownloadInfo.detailInfoToDownloadInfo(detailInfo, videoInfo);
                if(downloadInfo != null){
                    // Tags the task with this app's package name and the given ft before it is
                    // queued.
                    downloadInfo.mPackage = context.getPackageName();
                    downloadInfo.ft = ft;
                }
                manager.addTask(downloadInfo, null);
                ret = true;
            }
        }
        return ret;
    }

    private void downloadWithConfirm(final ChannelDetailInfo detailInfo, final VideoEx videoInfo, final int ft, final DramaSerialsDownloadView.DownloadCallback callback) {
        DialogInterface.OnClickListener listener = new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This second check passes false and no listener before adding the task.
                // onComplete follows even when addDownloadTask found the video already present.
                if (DownloadHelper.checkWithFts(context, false, null, detailInfo.isVirturl(), ft, detailInfo.ftAll)) {
                    addDownloadTask(detailInfo, videoInfo, ft);
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        };
        // The result of addDownloadTask is ignored, so the callback fires whenever this check
        // passes.
        if (DownloadHelper.checkWithFts(context, true, listener, detailInfo.isVirturl(), ft, detailInfo.ftAll)) {
            addDownloadTask(detailInfo, videoInfo, ft);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    private boolean isDownloadable(VideoEx ex) {
        return true;
    }

    /**
     * Null detail or video input makes this a no-op, and the callback is not called.
     */
    public void download(final ChannelDetailInfo detailInfo, final VideoEx videoInfo, final int ft, final DramaSerialsDownloadView.DownloadCallback callback) {
        if (detailInfo != null && videoInfo != null && isDownloadable(videoInfo))
            downloadWithConfirm(detailInfo, videoInfo, ft, callback);
    }

    /**
     * ex must be non-null. The download ID is looked up by play code and vid for virtual and
     * regular videos alike.
     */
    public void cancelDownload(VideoEx ex) {
        DownloadManager manager = DownloadManager.getInstance(context);
        if (ex.isVirtual() ?
                DownloadHelper.isVirtualExist(context, ex.getVid())
                : DownloadHelper.isExist(context, ex.getPlayCode(), ex.getVid())) {
            manager.deleteTask(DownloadHelper.getDownloadIDByVideo(context, ex.getPlayCode(), ex.getVid()), true);
        }
    }

}
