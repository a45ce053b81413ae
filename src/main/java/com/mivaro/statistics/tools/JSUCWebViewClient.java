/*
 * Prepares a com.uc.webview.export WebView for timing collection and injects the collection
 * scripts once per page load. init enables JavaScript and DOM storage, creates the
 * SNJavaScriptBridge, and exposes it as "snJsBridge" on API 17 and later. isPageLoadFinished is
 * cleared in onPageStarted and set in onPageFinished after injection, so repeated finish callbacks
 * for one load inject only once.
 */
package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.URLUtil;

import com.mivaro.statistics.settings.SdkSettings;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class JSUCWebViewClient extends WebViewClient {

    private boolean isPageLoadFinished;
    
    private SNJavaScriptBridge bridge;
    
    public SNJavaScriptBridge getBridge(){
        return bridge;
    }

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    protected void init(WebView view, String appKey) {
        if (!StatisticsHelper.needCollectWebview()) {
            StatLog.logDebugLine("No need collect webview, so not execute init");
            return;
        }

        try {
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(Boolean.TRUE);
            webSettings.setDomStorageEnabled(Boolean.TRUE);
            bridge = new SNJavaScriptBridge(appKey);
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                view.addJavascriptInterface(bridge, "snJsBridge");
            }
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Exception e) {
            StatLog.logError("JSUcWebViewClient init failure, " + e.getMessage());
        }

    }
    
    public boolean isPageLoadFinished(){
        return isPageLoadFinished;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView arg0, String arg1) {
        return super.shouldOverrideUrlLoading(arg0, arg1);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
        super.onPageStarted(arg0, arg1, arg2);
        long starttime=System.currentTimeMillis();
        isPageLoadFinished = false;
        StatLog.logDebugLine("onPageStarted... [" + starttime + "] url :" + arg1);
    }

    @Override
    public void onPageFinished(WebView arg0, String arg1) {
        super.onPageFinished(arg0, arg1);

        StatLog.logDebugLine("onPageFinished... time: " + System.currentTimeMillis() + ", getProgress: " + arg0.getProgress() + ", url: " + arg1);

        // Injection needs collection on, progress exactly 100, no injection yet for this load, and
        // an http or https URL per URLUtil.isNetworkUrl. A finish at progress 80, or one for a
        // file URL, injects nothing and leaves the flag false, so a later qualifying finish still
        // injects.
        if (StatisticsHelper.needCollectWebview() && arg0.getProgress() == 100 && !isPageLoadFinished && URLUtil.isNetworkUrl(arg1)) {
            SdkSettings setting = StatisticsService.getInstance().getSetting();
            if(setting!=null){
                // Declares two page globals from the SDK settings ahead of sn_webview.js. With no
                // settings these are skipped, but the scripts still load.
                arg0.loadUrl("javascript: var _sn_webviewLatency=" + setting.getWebviewLatency() + ",_sn_perfpercent=" + setting.getWebviewRatio() + ";");
            }

            if (android.os.Build.VERSION.SDK_INT < 17) {
                arg0.loadUrl(StatisticsHelper.loadJsCode(arg0.getContext(), "addJavascriptInterface.js"));
            }
            arg0.loadUrl(StatisticsHelper.loadJsCode(arg0.getContext(), "sn_webview.js"));
            isPageLoadFinished = true;
        }
    }

    @Override
    public void onReceivedError(WebView arg0, int arg1, String arg2, String arg3) {
        super.onReceivedError(arg0, arg1, arg2, arg3);
        StatLog.logDebugLine("onReceivedError...errorCode: " + arg1 + "\n description: " + arg2 + "\n failingUrl: " + arg3);
    }

}
