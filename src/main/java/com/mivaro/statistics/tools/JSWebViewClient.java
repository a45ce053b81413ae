/*
 * Platform android.webkit counterpart of JSUCWebViewClient. init turns on JavaScript and DOM
 * storage, creates the SNJavaScriptBridge, and exposes it as "snJsBridge" from API 17.
 * onPageFinished injects the settings globals and collection scripts once per load.
 * pageLoadFinished is cleared in onPageStarted and set after injection, so only the first
 * qualifying finish of a load injects.
 */
package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.statistics.settings.SdkSettings;

public class JSWebViewClient extends WebViewClient {

    private boolean pageLoadFinished;
    
    private SNJavaScriptBridge bridge;
    
    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    protected final void init(WebView view, String appKey) {
        if (!StatisticsHelper.needCollectWebview()) {
            StatLog.logDebugLine("No need collect webview, so not execute init");
            return;
        }
        try {
            final WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(Boolean.TRUE);
            webSettings.setDomStorageEnabled(Boolean.TRUE);
            bridge = new SNJavaScriptBridge(appKey);
            if (Build.VERSION.SDK_INT >= 17) {
                view.addJavascriptInterface(bridge, "snJsBridge");
            }
            // From API 11, the interfaces named "searchBoxJavaBridge_", "accessibility" and
            // "accessibilityTraversal" are removed from the view after the bridge is added.
            if (Build.VERSION.SDK_INT >= 11) {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Exception e) {
            StatLog.logError("JSWebViewClient init failure, " + e.getMessage());
        }
    }
    
    public final boolean isPageLoadFinished(){
        return pageLoadFinished;
    }
    
    public final SNJavaScriptBridge getBridge(){
        return bridge;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
        super.onPageStarted(arg0, arg1, arg2);
        long starttime=System.currentTimeMillis();
        pageLoadFinished = false;
        StatLog.logDebugLine("onPageStarted... [" + starttime + "] url :" + arg1);
    }

    @Override
    public void onPageFinished(WebView arg0, String arg1) {
        super.onPageFinished(arg0, arg1);
        StatLog.logDebugLine("onPageFinished... time: " + System.currentTimeMillis() + ", getProgress: " + arg0.getProgress() + ", url: " + arg1);
        // All four conditions must hold: collection on, progress exactly 100, no injection yet for
        // this load, and a network URL. Otherwise the flag stays false and a later finish may
        // still inject.
        if (StatisticsHelper.needCollectWebview() && arg0.getProgress() == 100 && !pageLoadFinished && URLUtil.isNetworkUrl(arg1)) {
            SdkSettings setting = StatisticsService.getInstance().getSetting();
            if(setting!=null){
                arg0.loadUrl("javascript: var _sn_webviewLatency=" + setting.getWebviewLatency() + ",_sn_perfpercent=" + setting.getWebviewRatio() + ";");
            }
            // Below API 17, addJavascriptInterface.js is queued before sn_webview.js.
            if(Build.VERSION.SDK_INT < 17){
                arg0.loadUrl(StatisticsHelper.loadJsCode(arg0.getContext(), "addJavascriptInterface.js"));
            }
            arg0.loadUrl(StatisticsHelper.loadJsCode(arg0.getContext(), "sn_webview.js"));
            pageLoadFinished = true;
        }
    }

    @Override
    public void onReceivedError(WebView arg0, int arg1, String arg2, String arg3) {
        super.onReceivedError(arg0, arg1, arg2, arg3);
        StatLog.logDebugLine("onReceivedError...errorCode: " + arg1 + "\n description: " + arg2 + "\n failingUrl: " + arg3);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
