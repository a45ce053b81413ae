package com.zalnera.videoplayer.Vast;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Finds the file a video ad plays from: the copy on the sd card when there is one (downloading it
 * first if it is missing), else the remote url.
 */
final class VideoDownloadTask implements Runnable {

    private final VastAdInfo adInfo;
    private final OnGetVideoAdUrlListener listener;

    VideoDownloadTask(VastAdController controller, VastAdInfo adInfo, OnGetVideoAdUrlListener listener) {
        this.adInfo = adInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no media file there is nothing to play, and the listener is never called.
        if (adInfo == null || adInfo.currentMediaFile == null) {
            LogUtils.error("video ad has no media file");
            return;
        }
        String remote = adInfo.currentMediaFile.getUrl();
        String local = AdUtils.getAdPathInSdcardByUrl(remote);
        // Downloads only when there is no local copy. After a failed download the remote url is
        // played.
        if (local == null && AdUtils.downLoadFile(remote)) {
            local = AdUtils.getAdPathInSdcardByUrl(remote);
        }
        // The local copy wins, so playback never has to wait for a successful download.
        listener.onGetVideoAdUrl(local != null ? local : remote);
    }
}
