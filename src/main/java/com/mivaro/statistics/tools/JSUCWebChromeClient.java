/*
 * Chrome client for the com.uc.webview.export WebView that carries page-script calls into
 * SNJavaScriptBridge below API 17, using the prompt channel instead of a JavaScript interface. A
 * prompt message that parses as a JSON object with tag "snJsBridge" is dispatched by its
 * "mothedName" value to the matching bridge method, and the prompt is then confirmed. Any other
 * prompt, a missing bridge or any exception falls back to the base class. From API 17 every prompt
 * goes to the base class, since JSUCWebViewClient.init registers the bridge as the "snJsBridge"
 * interface on those levels. When a title arrives and webview collection is on, collection scripts
 * are injected.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.JsBridgeMethod;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JSUCWebChromeClient extends WebChromeClient {
    
    /**
     * Null until setBridge is called; while null, even bridge-tagged prompts are handed to the
     * base class and not confirmed.
     */
    private SNJavaScriptBridge bridge;
    
    @Override
    public boolean onJsPrompt(WebView arg0, String arg1, String arg2, String arg3, JsPromptResult arg4) {
        boolean js17Result = android.os.Build.VERSION.SDK_INT >= 17;
        boolean result = true;

        if (js17Result) {
            result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
        } else {
            try {
                // A message that is not JSON, or that has no "tag" string, throws JSONException
                // here. That exception is logged below and the prompt is passed to the base class,
                // so ordinary prompts keep working.
                JSONObject json = new JSONObject(arg2);
                boolean hasSnJsBridge = "snJsBridge".equals(json.getString("tag"));
                if (hasSnJsBridge) {
                    String methodName = json.getString("mothedName");
                    if(bridge == null){
                        result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
                    }else{
                        // Names are matched against JsBridgeMethod constant names. An unknown name
                        // calls nothing but still confirms the prompt. A required field missing in
                        // a branch throws before confirm, so that prompt goes to the base class
                        // instead.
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
                            boolean isSampling = json.getBoolean("isSampling");
                            bridge.onPushAjaxData(webviewKey, pageUrl, timingData, isSampling);
                        }
                        // Confirming resolves the page's prompt() call, and result stays true so
                        // the WebView treats the prompt as handled.
                        arg4.confirm();
                    }
                } else {
                    result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
                }
            } catch (JSONException e) {
                StatLog.logError("JSUCWebChromeClient onJsPrompt:JSONException, " + e.getMessage());
                result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
            } catch (Exception e) {
                StatLog.logError("JSUCWebChromeClient onJsPrompt:Exception, " + e.getMessage());
                result = super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
            }
        }

        return result;

    }
    /**
     * Below API 17, addJavascriptInterface.js is queued ahead of imageload.js. Nothing is injected
     * when webview collection is off.
     */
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
    
    public void setBridge(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }
}
