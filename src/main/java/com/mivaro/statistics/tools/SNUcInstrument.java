/*
 * Routes UC WebView page loads and statistics hookup through static helpers. setWebViewListener
 * fills in a missing view id or client, binds the web client to the view, hands the chrome client
 * that client's bridge, and registers the pair in a weak static map. quitWebView later finds that
 * entry, calls a page-side quitWebView function when it applies, and unregisters the view. Both
 * loadUrl overloads may set a proxy on the view before loading.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.utils.ProxyUcSettings;
import com.uc.webview.export.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public class SNUcInstrument {

    /**
     * Weak keys let a WebView that never reaches quitWebView drop out of the map once it is
     * garbage collected.
     */
    public static WeakHashMap<WebView, JSUCWebViewClient> mWebViewClientList = new WeakHashMap<>();

    private static void applyProxy(WebView webView, String url) {
        // Both flags must be set; otherwise the URL loads with no proxy change.
        if (MAAGlobal.isWebViewFaster && MAAGlobal.isMAA_START_PROXY) {
            ProxyUcSettings.setProxy(webView, url);
        }
    }

    public static void loadUrl(WebView webView, String url) {
        applyProxy(webView, url);
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        applyProxy(webView, url);
        webView.loadUrl(url, headers);
    }

    public static void quitWebView(WebView webView) {
        JSUCWebViewClient client = mWebViewClientList.get(webView);
        if (client == null) {
            return;
        }

        // Skipped when collection is off or the page has not finished loading; the script itself
        // checks that the page defines the function before calling it.
        if (StatisticsHelper.needCollectWebview() && client.isPageLoadFinished()) {
            webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");      // js:quitWebView
        }

        // 从全局静态list中移除
        synchronized (mWebViewClientList) {
            mWebViewClientList.remove(webView);
        }
    }


    public static WebView setWebViewListener(WebView webView, String webViewId, JSUCWebViewClient webViewClient, JSUCWebChromeClient chromeClient) {

        if (webView == null) {
            return null;
        }

        if (TextUtils.isEmpty(webViewId)) {
            webViewId = StatisticsHelper.getWebViewId(webView);
        }

        if (webViewClient == null) {
            webViewClient = new JSUCWebViewClient();
        }
        if (chromeClient == null) {
            chromeClient = new JSUCWebChromeClient();
        }

        webViewClient.init(webView, webViewId);
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(chromeClient);
        chromeClient.setBridge(webViewClient.getBridge());

        // 全局静态list, 注册webview
        synchronized (mWebViewClientList) {
            mWebViewClientList.put(webView, webViewClient);
        }

        return webView;
    }
}
