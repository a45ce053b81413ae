package com.zalnera.videoplayer;

import android.graphics.Bitmap;

import com.zalnera.videoplayer.Vast.IAdPlayController;

/**
 * Lets the VAST controller drive the preroll ad view: it prepares, pauses and resumes the ad
 * there and hands over to the video when the ads are done.
 */
final class AdPlayControllerAdapter implements IAdPlayController {

    final PPTVADView adView;

    AdPlayControllerAdapter(PPTVADView adView) {
        this.adView = adView;
    }

    /**
     * The start, last-ad and download events are accepted and dropped; only the other calls reach
     * the ad view.
     */
    @Override
    public void onFirstAdStart() {
    }

    @Override
    public void prepareToPlayVideoAd(String url) {
        adView.preparePlayVideoAd(url);
    }

    @Override
    public void prepareToPlayImageAd(Bitmap bitmap) {
        adView.preparePlayImageAd(bitmap);
    }

    @Override
    public void pleasePauseAd() {
        adView.pauseAd();
    }

    @Override
    public void pleaseStartAd() {
        adView.resumeAd();
    }

    @Override
    public void pleasePlayVideo() {
        // The ad is marked finished before the listener is told, so the flag is already set when
        // the video starts.
        adView.setAdFinish(true);
        if (adView.viewListener != null) {
            adView.viewListener.pleasePlayVideo();
        }
    }

    @Override
    public void onLastAdStarted() {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdLast5Second() {
        // The listener is optional; without one, the last-five-seconds event is dropped.
        if (adView.viewListener != null) {
            adView.viewListener.onAdLast5Second();
        }
    }

    @Override
    public void onLastAdDownLoad() {
    }

    @Override
    public void onFristAdDownLoad(long costTime) {
    }

    @Override
    public void isAdExist(boolean result) {
        adView.setAdExist(result);
    }
}
