package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.statistics.beans.HttpInformationEntry;

/**
 * 网络插桩用的采集判断，建在 StatisticsHelper 之上
 */
final class StatisticsUtils {

    /**
     * SDK 已初始化且此地址在采集范围内
     */
    static boolean isCollectUrl(String url) {
        // The context check comes first, so nothing is collected before the SDK is initialised.
        return StatisticsService.getInstance().getContext() != null && StatisticsHelper.shouldCollectWebUrl(url);
    }

    /**
     * 未被采样的请求不记录
     */
    static boolean isFiltered(HttpInformationEntry info) {
        return StatisticsHelper.shouldIgnore(info);
    }

    static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    static String formatUrl(String url) {
        return StatisticsHelper.reMakeUrl(url);
    }

    static String getWebViewUrl(WebView webView) {
        // WebView.getUrl() must be called on the WebView's UI thread.
        return webView.getUrl();
    }

    static void fillExceptionInfo(HttpInformationEntry info, Exception e) {
        StatisticsHelper.fillExceptionInfo(info, e);
    }

    static boolean needCollectWebData() {
        return StatisticsHelper.needCollectWebData();
    }

    static boolean needCollectWebview() {
        return StatisticsHelper.needCollectWebview();
    }
}
