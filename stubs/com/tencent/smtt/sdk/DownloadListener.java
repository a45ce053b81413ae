// Stand-in for the Tencent X5 browser kernel's download listener (com.tencent.smtt.sdk), which no registry serves.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
