/*
 * Receives user ad events: clicks with their URL, skips, and AdWebView showing or hiding.
 */
package com.zalnera.videoplayer.Vast;

public interface IAdUiEventListener {
    void onAdClick(VastAdInfo adInfo, String adClickUrl, String annotType);

    void onSkipAdClick(VastAdInfo adInfo);

    void onAdWebViewShow();

    void onAdWebViewHidden();
}
