/*
 * Receives ad lifecycle events: loading of ad info lists and per-ad material with its type and
 * VastAdInfo, start, pause, resume, buffering, countdown, errors with codes, the last five seconds
 * and finish.
 */
package com.zalnera.videoplayer.Vast;

import java.util.ArrayList;

public interface IAdPlayStatusListener {
    void onAdStarted();

    void onAdFinished(boolean played);

    void onAdPaused();

    void onAdResumed();

    void onAdMaterialLoadSucceed(int adType, boolean playRecord, VastAdInfo adInfo);

    void onAdInfosLoadSucceed(ArrayList<VastAdInfo> adInfos);

    void onAdInfosLoadFailed();

    void onAdMaterialLoadFail(int adType, boolean playRecord, VastAdInfo adInfo);

    void onAdSizeChanged(int adType, int num);

    void onTimesCountDown(int adSum, int adTime);

    void onAdError(int adType, int errorCode);

    void onAdPlayed();

    void onAdLast5Second();

    void onFristAdDownLoad(long costTime);

    void onAdInfosLoading();

    void onAdBuffering(boolean b);
}
