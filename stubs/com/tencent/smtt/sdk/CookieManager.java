/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt), the browser core that the web pages of the live
 * rooms load in; no registry serves it. It runs over the platform WebView and has only the members the
 * program calls: the cookie store, which is the platform cookie manager.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
    private static CookieManager instance;

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    private android.webkit.CookieManager platform() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        platform().setAcceptCookie(accept);
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        platform().setAcceptThirdPartyCookies(webView.getPlatformWebView(), accept);
    }

    public void setCookie(String url, String value) {
        platform().setCookie(url, value);
    }

    public String getCookie(String url) {
        return platform().getCookie(url);
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        platform().removeAllCookie();
    }

    public void flush() {
        platform().flush();
    }
}
