/*
 * A chrome client for the ad web view. It logs each page title it receives and leaves the
 * custom-view hook empty, so pages cannot put up a custom view.
 */
package com.zalnera.videoplayer.Vast;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalnera.videoplayer.utils.LogUtils;

final class AdWebChromeClient extends WebChromeClient
{
    final AdWebView adWebView;
    
    AdWebChromeClient(AdWebView adwebview)
    {
        super();
        adWebView = adwebview;
    }
    
    public final void onReceivedTitle(WebView webview, String webTitle)
    {
        LogUtils.info((new StringBuilder("WebChromeClient::onReceivedTitle: ")).append(webTitle).toString());
        webTitle = webview.getTitle();
    }
    
    /**
     * Because this body is empty, the supplied view is never attached and the callback is never
     * invoked.
     */
    public final void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customviewcallback)
    {
    }
}
