/*
 * Chrome client for the platform android.webkit WebView with the same prompt-based bridge dispatch
 * as JSUCWebChromeClient. Below API 17, a prompt message that is a JSON object tagged "snJsBridge"
 * is routed by its "mothedName" value to the SNJavaScriptBridge given to setBridge and then
 * confirmed. Other prompts, a null bridge or any exception fall back to the base class. From API
 * 17 on, all prompts go to the base class, because JSWebViewClient.init adds the bridge as the
 * "snJsBridge" interface on those levels. onReceivedTitle injects scripts when webview collection
 * is on.
 */
package com.mivaro.statistics.tools;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.statistics.beans.JsBridgeMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebChromClient 中，用来透传JS事件的communication, 如果你实现了custom WebChromClient,请在那里面调用super.onJsPrompt(view, url, message, defaultValue, result)
 * 
 */
public class JSWebChromeClient extends WebChromeClient {
    
    /**
     * Set only through setBridge; null means bridge-tagged prompts are left to the base class and
     * not confirmed.
     */
    private SNJavaScriptBridge bridge;
    
    public final void setBridge(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }
    
    @Override
    public boolean onJsPrompt(WebView arg0, String arg1, String arg2, String arg3, JsPromptResult arg4) {
        // API 17 is the same threshold at which JSWebViewClient.init registers the JavaScript
        // interface, so each API level has exactly one path into the bridge.
        boolean js17Result = android.os.Build.VERSION.SDK_INT >= 17;
        boolean result = true;

        if (js17Result) {
            result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
        } else {
            try {
                JSONObject json = new JSONObject(arg2);
                boolean hasSnJsBridge = "snJsBridge".equals(json.getString("tag"));
                if (hasSnJsBridge) {
                    // The key is read with the spelling "mothedName", so the sending script has to
                    // use that same spelling. A missing key throws JSONException, and the prompt
                    // falls back to the base class.
                    String methodName = json.getString("mothedName");
                    if(bridge == null){
                        result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
                    }else{
                        if (JsBridgeMethod.onPushPageData.name().equals(methodName)) {
                            String webviewKey = json.getString("webviewKey");
                            String pageUrl = json.getString("pageUrl");
                            String timingData = json.getString("timingData");
                            bridge.onPushPageData(webviewKey, pageUrl, timingData);
                        } else if (JsBridgeMethod.onPushResData.name().equals(methodName)) {
                            String webviewKey = json.getString("webviewKey");
                            String pageUrl = json.getString("pageUrl");
                            String timingData = json.getString("timingData");
                            bridge.onPushResData(webviewKey, pageUrl, timingData);
                        } else if (JsBridgeMethod.onSaveResult.name().equals(methodName)) {
                            String webviewKey = json.getString("webviewKey");
                            bridge.onSaveResult(webviewKey);
                        } else if (JsBridgeMethod.onCollectJsError.name().equals(methodName)) {
                            String webviewKey = json.getString("webviewKey");
                            String filename = json.getString("filename");
                            String msg = json.getString("msg");
                            String lineno = json.getString("lineno");
                            String colno = json.getString("colno");
                            String href = json.getString("href");
                            String stacks = json.getString("stacks");
                            bridge.onCollectJsError(webviewKey, filename, msg, lineno, colno, href, stacks);
                        } else if (JsBridgeMethod.logDebug.name().equals(methodName)) {
                            String debug = json.getString("debug");
                            bridge.logDebug(debug);
                        } else if (JsBridgeMethod.onPushAjaxData.name().equals(methodName)) {
                            String webviewKey = json.getString("webviewKey");
                            String pageUrl = json.getString("pageUrl");
                            String timingData = json.getString("timingData");
                            // getBoolean throws JSONException when isSampling is absent or not a
                            // boolean, and then no ajax data is pushed.
                            boolean isSampling = json.getBoolean("isSampling");
                            bridge.onPushAjaxData(webviewKey, pageUrl, timingData, isSampling);
                        }
                        // Reached after every matched or unmatched method name, so the page's
                        // prompt() returns. result remains true, marking the prompt as handled.
                        arg4.confirm();
                    }
                } else {
                    result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
                }
            } catch (JSONException e) {
                StatLog.logError("JSWebChromeClient onJsPrompt:JSONException, " + e.getMessage());
                result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
            } catch (Exception e) {
                StatLog.logError("JSWebChromeClient onJsPrompt:Exception, " + e.getMessage());
                result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
            }
        }

        return result;

    }
    @Override
    public void onReceivedTitle(WebView arg0, String arg1) {
        super.onReceivedTitle(arg0, arg1);
        StatLog.logDebugLine("onReceivedTitle time: " + System.currentTimeMillis());

        if (StatisticsHelper.needCollectWebview()) {
            if (android.os.Build.VERSION.SDK_INT < 17) {
                arg0.loadUrl(StatisticsHelper.loadJsCode(arg0.getContext(), "addJavascriptInterface.js"));
            }

            arg0.loadUrl(StatisticsHelper.loadJsCode(arg0.getContext(), "imageload.js"));
        }
    }

}
