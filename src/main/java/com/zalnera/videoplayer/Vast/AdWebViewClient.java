/*
 * A web client for the ad web view. It logs when a page finishes, stops loading and blanks the
 * view on a load error, cancels any load that hits an SSL error, and decides which navigations
 * stay inside the view.
 */
package com.zalnera.videoplayer.Vast;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.Locale;

final class AdWebViewClient extends WebViewClient
{
    final AdWebView adWebView;
    
    AdWebViewClient(AdWebView adwebview)
    {
        super();
        adWebView = adwebview;
    }
    
    public final void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        LogUtils.info("WebViewClient onPageFinished");
    }
    
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        LogUtils.info("WebViewClient onReceivedError");
        webview.stopLoading();
        webview.clearView();
    }
    
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        LogUtils.info("WebViewClient onReceivedSslError");
        // Cancelling abandons the load rather than continuing past the certificate problem.
        sslerrorhandler.cancel();
    }
    
    // Only http(s) links are loaded inside the view; any other scheme is swallowed.
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        boolean flag = true;
        if (url != null)
        {
            url = url.toLowerCase(Locale.US).trim();
            if (url.startsWith("http://") || url.startsWith("https://"))
            {
                flag = false;
            }
        }
        return flag;
    }
}
