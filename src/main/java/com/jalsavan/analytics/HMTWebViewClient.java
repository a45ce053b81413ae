package com.jalsavan.analytics;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports every page load started in the WebView.
 *
 * @see android.webkit.WebView
 */
public class HMTWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reported before the superclass runs, once per page start, which includes redirects that
        // begin a new page load.
        HMTAgent.onReqUrl(url);
        super.onPageStarted(view, url, favicon);
    }
}
