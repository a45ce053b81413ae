/*
 * Sends ad tracking URLs. sendMonitor splits a |-separated list and tries each URL through
 * VastAdMonitor.sendMonitorReq, and each URL that reports failure is retried on a new
 * SendMonitorRequest thread. That thread's run splits its url again and calls doRequest for each
 * piece. doRequest makes up to three GETs through HttpUtils.httpGetForAD and, if the last one
 * fails and a bipLog was given, sends a cloned AdErrorLog.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * @Title SendMonitorRequest
 * @Package com.zalnera.videoplayer.vast
 *
 * @Description:
 * 此类为独立线程发送检测请求类
 * 都是GET请求
 * 真正的执行工作就是其中的HttpUtils.httpGetForAD方法
 */
public class SendMonitorRequest extends Thread {
    private String url = null; //要请求的url
    private Context context = null;
    private BaseBipLog bipLog = null;

    /**
     * Compiled per instance; matches URLs with the ad-server prefix checked in doRequest whose
     * query has an act=1000 parameter.
     */
    private Pattern urlPattern;

    public SendMonitorRequest(String url, Context context) {
        urlPattern = Pattern.compile("^http://#jp\\.ads\\.example.*[?&]act=1000.*");
        this.url = url;
        this.context = context;
    }

    public SendMonitorRequest(String url, Context context, BaseBipLog bipLog) {
        urlPattern = Pattern.compile("^http://#jp\\.ads\\.example.*[?&]act=1000.*");
        this.url = url;
        this.context = context;
        this.bipLog = bipLog;
    }

    /**
     * The first attempt uses each URL as given; only the retry thread gets [RMURL] replaced by the
     * URL-encoded redirectUrl. Example: x?r=[RMURL] with redirectUrl a b retries as x?r=a+b.
     */
    public static void sendMonitor(Context context, BaseBipLog bipLog, String url, String impId, boolean post, String redirectUrl) {
        if(!TextUtils.isEmpty(url)) {
            String[] urls = splitUrls(url);
            for(int i = 0; i< urls.length; i++) {
                boolean succeed = VastAdMonitor.sendMonitorReq(context, urls[i], impId, post);
                if(!succeed) {
                    if(!TextUtils.isEmpty(urls[i]) && !TextUtils.isEmpty(redirectUrl)) {
                        String substUrl = urls[i].replace("[RMURL]", URLEncoder.encode(redirectUrl));
                        new SendMonitorRequest(substUrl, context, bipLog).start();
                    } else
                        new SendMonitorRequest(urls[i], context, bipLog).start();
                }
            }
        }
    }

    public static void sendMonitor(Context context, String url, String impId, boolean post) {
        if(!TextUtils.isEmpty(url)) {
            String[] urls = splitUrls(url);
            for(int i = 0; i< urls.length; i++) {
                boolean succeed = VastAdMonitor.sendMonitorReq(context, urls[i], impId, post);
                if(!succeed) {
                    new SendMonitorRequest(urls[i], context).start();
                }
            }
        }
    }

    /**
     * Returns null for empty input, which is why callers check emptiness first; | is escaped
     * because split takes a regex, so a|b gives [a, b].
     */
    public static String[] splitUrls(String url) {
        String[] urls = null;
        if(!TextUtils.isEmpty(url)) {
            urls = url.split("\\|");
        }

        return urls;
    }

    public void doRequest(String url) {
        try {
            // 请求失败时最多重试3次
            BaseLocalModel result = null;
            // Success is a status from 200 to 299; attempts follow each other with no delay.
            for (int i = 0; i < 3; i++) {
                result = HttpUtils.httpGetForAD(context, url, true);
                if (result != null && (result.getErrorCode() < 300 &&
                        result.getErrorCode() >= 200)) {
                	break;
                }
                LogUtils.error("SendMonitorRequest httpGetForAD failed: retry=" + i + ", url=" + url);
            }
            // Stops when the last attempt succeeded or no bipLog was given.
            if ((result.getErrorCode() < 300 && result.getErrorCode() >= 200) || bipLog == null) {
                return;
            }
            // 请求失败时发送错误日志
            try {
                // A clone is used so the per-URL fields set below don't change the shared bipLog;
                // the cast needs bipLog to be an AdErrorLog at run time, and a failed cast is
                // caught and logged by the outer catch.
                AdErrorLog errorLog = (AdErrorLog) bipLog.clone();
                // URLs with the ad-server prefix are typed REQ_JP_FAIL, with cnt 1 when urlPattern
                // also matches; all others are REQ_THIRD_MONITOR_FAIL.
                if (url != null && url.startsWith("http://#jp.ads.example")) {
                    errorLog.setErrorType(AdErrorEnum.REQ_JP_FAIL.val());
                    if (url != null && urlPattern.matcher(url).matches()) {
                        errorLog.setCnt(1);
                    }
                } else {
                    errorLog.setErrorType(AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val());
                }
                errorLog.setReqUrl(url);
                // Records the status code of the final attempt.
                errorLog.setRspCode(String.valueOf(result.getErrorCode()));
                errorLog.sendLog(context);
            } catch (CloneNotSupportedException e) {
                LogUtils.error("adlog: clone ad log fails, message:" + e.getMessage());
            }
        } catch (Exception e) {
            LogUtils.error("adlog: 发送第三方检测失败" + url);
            LogUtils.error(e.toString(), e);
        }
    }

    @Override
    public void run() {

        try {
            // An empty url ends the thread; otherwise each piece is requested in turn on this
            // thread.
            if (url == null || url.equals("")) {
                return;
            }
            String[] urls = splitUrls(url);
            for(int i=0; i<urls.length; i++) {

                LogUtils.debug("zhangsan monitor:" + i + "---" + urls[i]);
                doRequest(urls[i]);
            }
        } catch (Exception e) {
            LogUtils.debug("发送第三方检测失败");
            LogUtils.error(e.toString(), e);
        }
    }
}
