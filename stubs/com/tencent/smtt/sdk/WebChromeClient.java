// Stand-in for the Tencent X5 browser kernel's chrome client (com.tencent.smtt.sdk), which no registry serves.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
