/*
 * Receives page timing, resource timing, ajax data and JS errors from page script. These arrive
 * either through a JavaScript interface carrying both the platform and com.uc.webview.export
 * annotations, or through the prompt dispatch in the chrome clients. Page, resource and sampled
 * ajax data are buffered per webviewKey in three maps until onSaveResult for that key bundles them
 * into one WebViewStatsData appended to SNInstrumentation.mWebViewInfoList. JS errors, and ajax
 * entries with status 400 or above when settings enable it, go directly to shared
 * SNInstrumentation lists. Each shared list is changed under its own lock, and the service handler
 * gets a message once a list passes its threshold.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.mivaro.statistics.beans.AjaxErrorInfo;
import com.mivaro.statistics.beans.JsErrorInfo;
import com.mivaro.statistics.beans.PageData;
import com.mivaro.statistics.beans.ReportRecord;
import com.mivaro.statistics.beans.WebViewStatsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNJavaScriptBridge {

    /**
     * Stamped on every record built here, as its app key or app name.
     */
    private final String appKey;

    public SNJavaScriptBridge(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Holds one PageData per key; a second push for the same key replaces the first.
     */
    private HashMap<String, PageData> pageDataMap = new HashMap<String, PageData>();
    private HashMap<String, ArrayList<AjaxErrorInfo>> ajaxDataMap = new HashMap<String, ArrayList<AjaxErrorInfo>>();
    /**
     * Accumulates across pushes until onSaveResult removes the key.
     */
    private HashMap<String, ArrayList<ReportRecord>> resDataMap = new HashMap<String, ArrayList<ReportRecord>>();
    
    
    /**
     * WebViewClient中用来打调试log, 批量提交 引用
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void logDebug(String debug) {
        StatLog.logDebugLine(debug);
    }
    
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onCollectJsError(String webviewKey, String filename, String msg, String lineno, String colno, String href, String stacks) {
        // An empty or null key drops the error without recording it.
        if (TextUtils.isEmpty(webviewKey)) {
            return;
        }
        JsErrorInfo jerr = new JsErrorInfo(StatisticsHelper.getCurrentTime(), href, webviewKey, appKey, filename, lineno, colno, msg, stacks);
        logDebug("wv_jserror: " + jerr);
        synchronized (SNInstrumentation.mJsErrorList) {
            SNInstrumentation.mJsErrorList.add(jerr);
            // 当表积累到一定数量时,发送消息通知上传     
            if (SNInstrumentation.mJsErrorList.size() > 100) {
                StatisticsService.getInstance().getHandler().sendEmptyMessage(3);
            }
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushAjaxData(String webviewKey, String pageUrl, String timingData, boolean isSampling) {
        if (TextUtils.isEmpty(timingData)) {
            return;
        }
        if (TextUtils.isEmpty(webviewKey)) {
            return;
        }
        
        AjaxErrorInfo ajaxData = new AjaxErrorInfo();
        ajaxData.setTime(StatisticsHelper.getCurrentTime());
        ajaxData.setPageUrl(pageUrl);
        ajaxData.setWebviewKey(webviewKey);
        ajaxData.setAppKey(appKey);
        ajaxData.setTimingData(timingData);
        
        StatLog.logDebugLine("ajaxData isSampling >>>== " + isSampling);
        // Only sampled entries are kept for the page bundle. The error check below runs whether or
        // not the entry was sampled.
        if (isSampling) {
            if (ajaxDataMap.get(webviewKey) == null) {
                ajaxDataMap.put(webviewKey, new ArrayList<AjaxErrorInfo>());
            }
            ajaxDataMap.get(webviewKey).add(ajaxData);
        }
        try {
            // Any exception here, whether from converting the status code or from the settings
            // lookup, is caught below and only logged, so the entry is left out of mAjaxErrorData.
            int statusCode = Integer.valueOf(ajaxData.getHttpStatusCode());
            // 采集Ajax错误数据
            if (StatisticsService.getInstance().getSetting().isAjaxErrorSamp() && statusCode >= 400) {
                synchronized (SNInstrumentation.mAjaxErrorData) {
                    SNInstrumentation.mAjaxErrorData.add(ajaxData);
                    // 当表积累到一定数量时,发送消息通知上传
                    if (SNInstrumentation.mAjaxErrorData.size() > 50) {
                        StatisticsService.getInstance().getHandler().sendEmptyMessage(48);
                    }
                    StatLog.logDebugLine("mAjaxErrorData.size() ==" + SNInstrumentation.mAjaxErrorData.size());

                }
            }
        } catch (Exception e) {
            StatLog.logDebugLine("ajaxData.getHttpStatusCode() >>> " + ajaxData.getHttpStatusCode());
        }
        StatLog.logDebugLine("wv_ajax_data: " + ajaxData);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushPageData(String webviewKey, String pageUrl, String timingData) {
        if (TextUtils.isEmpty(timingData)) {
            return;
        }
        if (TextUtils.isEmpty(webviewKey)) {
            return;
        }

        PageData pageData = new PageData();
        pageData.setTime(StatisticsHelper.getCurrentTime());
        pageData.setPageUrl(pageUrl);
        pageData.setWebviewKey(webviewKey);
        pageData.setAppKey(appKey);
        pageData.setTimingData(timingData);
        pageDataMap.put(webviewKey, pageData);
        logDebug("wv_page_data: " + pageData);
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushResData(String webviewKey, String pageUrl, String timingData) {
        if (TextUtils.isEmpty(timingData)) {
            return;
        }
        if (TextUtils.isEmpty(webviewKey)) {
            return;
        }

        String time = StatisticsHelper.getCurrentTime();
        // Splits on the literal "$^$" delimiter, and each piece becomes one ReportRecord via
        // fromString. For example, "a$^$b" yields two records, and a string without the delimiter
        // yields one. The current time goes into the referer field and webviewKey into the page
        // title field.
        String[] timingDataArr = timingData.split("\\$\\^\\$");
        ArrayList<ReportRecord> resData = new ArrayList<ReportRecord>();
        for (int i = 0; i < timingDataArr.length; i++) {
            ReportRecord resd = new ReportRecord();
            resd.setReferer(time);
            resd.setPageUrl(pageUrl);
            resd.setAppName(appKey);
            resd.setPageTitle(webviewKey);
            resd.fromString(timingDataArr[i]);
            resData.add(resd);
        }
        // The first push stores this list itself; later pushes for the same key append to it.
        if (resDataMap.get(webviewKey) == null) {
            resDataMap.put(webviewKey, resData);
        } else {
            resDataMap.get(webviewKey).addAll(resData);
        }
        StatLog.logDebugLine("wv_res_data size: " + resData.size());
    }

    /**
     * 整个页面的数据已经交互完毕
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onSaveResult(String webviewKey) {
        
        if (TextUtils.isEmpty(webviewKey)) {
            return;
        }
        
        PageData npageData = pageDataMap.get(webviewKey);
        // Without page data for the key nothing is bundled, and any resource or ajax data buffered
        // for it stays in its map.
        if (npageData != null) {// 判断有一个数据也没有，不要上传数据
            WebViewStatsData webViewInfo = new WebViewStatsData();
            webViewInfo.setPageTiming(npageData);
            pageDataMap.remove(webviewKey);

            ArrayList<ReportRecord> resdatas = resDataMap.get(webviewKey);
            if (resdatas != null && resdatas.size() > 0) {
                webViewInfo.addResTimings(resdatas);
                resDataMap.remove(webviewKey);
            }

            List<AjaxErrorInfo> ajaxDatas = ajaxDataMap.get(webviewKey);
            if (ajaxDatas != null && ajaxDatas.size() > 0) {
                webViewInfo.setAjaxList(ajaxDatas);
                ajaxDataMap.remove(webviewKey);
            }

            synchronized (SNInstrumentation.mWebViewInfoList) {
                SNInstrumentation.mWebViewInfoList.add(webViewInfo);
                // 当表积累到一定数量时,发送消息通知上传
                int size = SNInstrumentation.mWebViewInfoList.size();
                int entryCounts = 0;
                for (int i = 0; i < size; i++) {
                    entryCounts += SNInstrumentation.mWebViewInfoList.get(i).countEntries();
                }
                if (entryCounts > 150)
                    StatisticsService.getInstance().getHandler().sendEmptyMessage(2);
            }
        }
    }

}
