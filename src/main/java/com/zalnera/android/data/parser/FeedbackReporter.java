/*
 * Sends a feedback or error report to the feedback service as a URL-encoded form and reads back
 * the number the server assigns. The constructor copies the report's fields into a parameter map
 * through putParam. send posts that map with redirects turned off and takes the number from the
 * Location header of a 302 reply.
 */
package com.zalnera.android.data.parser;

import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.feedback.FeedbackReport;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class FeedbackReporter {
   
    /**
     * Default endpoint; the constructor swaps it for the v2 path only when the report type is
     * inform_aphone.
     */
    private String url = "http://feedback.client.example/api/api/errorLog";

    private Map<String, String> params = new HashMap<String, String>();

    public FeedbackReporter(FeedbackReport report) {
        if ("inform_aphone".equals(report.type)) {
            url = "http://feedback.client.example/api/api/errorlog_v2";
        }
        putParam("pfkw", report.type);
        putParam("error", report.getTitle());
        putParam("message", report.getMessage());
        putParam("player", report.getAppVersion());
        putParam("account", report.getDetail());
        putParam("username", report.getUsername());
        putParam("vip", report.getVip());
        putParam("diskid", report.getUuid());
        putParam("backUrl", "android");
        putParam("channel", DataService.getReleaseChannel());
        putParam("errorcode", report.module);
        putParam("identifycode", report.source);
        putParam("extra1", report.code);
        putParam("extra2", report.extra);
    }

    /**
     * Keys and values are URL-encoded as UTF-8, and an empty or null value is stored as an empty
     * string, so every key set in the constructor is always sent.
     */
    private void putParam(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                params.put(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogUtils.error("putNonEmptyString error");
            }
        } else {
            try {
                params.put(URLEncoder.encode(key, "UTF-8"), "");
            } catch (UnsupportedEncodingException e) {
                LogUtils.error("putNonEmptyString error");
            }
        }
    }

    public int send() {
        // Stays -1 unless a 302 reply yields a number, so any other status, including 200, returns
        // -1.
        int feedbackNumber = -1;
        LogUtils.debug(url + " " + params);
        Response resp = null;
        try {
            // Redirects are disabled so that the 302 and its Location header reach this code
            // instead of being followed.
            resp = new OkHttpWrapperClient.Builder()
                    .url(url)
                    .redirectSupport(false)
                    .postForm(params).build().execute();
            // 处理302的情况
            if (resp != null && resp.code() == 302) {
                List<String> locations = resp.headers("Location");
                if (locations != null) {
                    String redirectUrl;
                    for (String location : locations) {
                        LogUtils.error("Location : " + location);
                        redirectUrl = location;
                        try {
                            // For example, a Location of android?stat=4711 becomes 4711 and is
                            // parsed as the feedback number, with -1 passed as the fallback.
                            redirectUrl = location.replace("android?stat=", "");
                            try {
                                feedbackNumber = ParseUtil.parseInt(redirectUrl, -1);
                                LogUtils.error("feedback number : " + feedbackNumber);
                                // The loop stops after the first header that is parsed without an
                                // exception, so later Location headers are ignored.
                                break;
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                        }
                        // Reached only when stripping or parsing threw; the next header is then
                        // tried.
                        LogUtils.error("parse redirectUrl error : " + URLDecoder.decode(redirectUrl, "UTF-8"));
                    }
                }
            }
        } catch (Exception e) {
            // Any network failure or other exception reports -1, the same value used when no
            // number was found.
            LogUtils.error(url, e);
            return -1;
        } finally {
            // The response is closed on every path, including the early return in the catch.
            OkHttpUtils.close(resp);
        }
        return feedbackNumber;
    }
}
