/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt), the browser core that the web pages of the live
 * rooms load in; no registry serves it. It runs over the platform WebView and has only the members the
 * program calls: is told when a page starts a download.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
