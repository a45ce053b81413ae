/*
 * Page-loading callbacks that ComiCoreWebView forwards from its WebView and WebChrome clients.
 */
package com.fentera.comi.web.core;

public interface IComiCoreWebInterface {

    void onLoadingProgress(int progress);

    void onReceiveTitle(String title);

    void onPageStart(String url, boolean isError);

    void onPageFinish(String url, boolean isError);

    void onPageError(int errorCode, String url);
}
