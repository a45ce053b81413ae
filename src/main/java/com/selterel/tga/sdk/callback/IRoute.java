/*
 * Routing hook that opens a URL in an in-app WebView screen and returns a boolean result.
 */
package com.selterel.tga.sdk.callback;

import android.content.Context;

public interface IRoute {

    /**
     * 跳转应用内的webview
     */
    boolean jumpWebViewActivity(Context context, String url, String title);
}
