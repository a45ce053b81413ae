package com.zalnera.android.download.provider;

import android.content.Context;

/**
 * The streaming SDK as the download service sees it: the app hands its manager in through
 * DownloadManager.setConfig, and a video download sets the SDK up before it fetches.
 */
public interface IStreamSdkManager {

    void configSdk(Context context);
}
