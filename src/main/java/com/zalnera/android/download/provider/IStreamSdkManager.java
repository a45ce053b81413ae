package com.zalnera.android.download.provider;

import android.content.Context;

import com.zalnera.android.data.model.BoxPlay2;

/**
 * The streaming SDK as the download service sees it: the app hands its manager in through
 * DownloadManager.setConfig, and a video download sets the SDK up before it fetches.
 */
public interface IStreamSdkManager {

    void configSdk(Context context);

    /** Asks for the play link of a downloaded video; the listener gets its box-play answer, or null. */
    void buildVodPlayLinkForDownload(Context context, DownloadInfo downloadInfo, IOnBoxPlayUpdateListener listener);

    void closeStreamSDKForDownload(long channelId);

    interface IOnBoxPlayUpdateListener {
        void onBoxPlayUpdate(BoxPlay2 boxPlay);
    }
}
