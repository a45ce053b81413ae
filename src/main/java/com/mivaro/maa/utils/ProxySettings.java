package com.mivaro.maa.utils;

import android.webkit.WebView;

import com.mivaro.maa.MAAGlobal;

/**
 * 让 WebView 的请求走本地加速代理
 */
public class ProxySettings {

    public static boolean setProxy(WebView webView, String url) {
        return setProxy(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT);
    }

    static boolean setProxy(String host, int port) {
        // With no port yet, nothing changes, and false tells the caller the proxy is off.
        if (port <= 0) return false;
        // These are process-wide properties, not per WebView.
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(port));
        return true;
    }
}
