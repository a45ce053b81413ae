/*
 * Callbacks that drive ad playback: preparing a video URL or image bitmap, pausing and starting
 * the ad, returning to the video, and reporting ad start and download events.
 */
package com.zalnera.videoplayer.Vast;

import android.graphics.Bitmap;

public interface IAdPlayController {
    void onFirstAdStart();
    void prepareToPlayVideoAd(String url);
    void prepareToPlayImageAd(Bitmap bitmap);
    void pleasePauseAd();
    void pleaseStartAd();
    void pleasePlayVideo();
    void onLastAdStarted();
    void onAdStarted();
    void onAdLast5Second();
    void onLastAdDownLoad();
    void onFristAdDownLoad(long costTime);
    void isAdExist(boolean result);
}
