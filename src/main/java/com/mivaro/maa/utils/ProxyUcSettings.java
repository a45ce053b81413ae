package com.mivaro.maa.utils;

import com.mivaro.maa.MAAGlobal;
import com.uc.webview.export.WebView;

/**
 * 让 UC 内核 WebView 的请求走本地加速代理
 */
public class ProxyUcSettings {

    public static boolean setProxy(WebView webView, String url) {
        // Same process-wide setting as for a system WebView. Returns false while no port is known.
        return ProxySettings.setProxy(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT);
    }
}
