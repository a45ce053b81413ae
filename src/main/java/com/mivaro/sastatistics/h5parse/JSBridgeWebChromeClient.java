package com.mivaro.sastatistics.h5parse;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.sastatistics.http.HttpExecutor;

/**
 * 接收 H5 页面经 prompt 发来的统计数据：默认值为 "sastatistics" 的 prompt 是统计消息，
 * 其内容交给 JsBridgeDispatcher 在后台线程分发
 */
public class JSBridgeWebChromeClient extends WebChromeClient {
    static final String STATISTICS_TAG = "sastatistics";

    public static boolean isStatisticsMessage(String defaultValue) {
        return STATISTICS_TAG.equals(defaultValue);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Only a default value of exactly "sastatistics" is taken. Other prompts go to the normal
        // handler and show as usual.
        if (isStatisticsMessage(defaultValue)) {
            HttpExecutor.getInstance().getExecutor().execute(new UrlCallTask(this, message));
            // confirm() answers the prompt at once, so the page is not held while the executor
            // thread handles the message. Returning true stops the dialog from showing.
            result.confirm();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
