/*
 * Sends one GET request for a tracking URL on its own thread once started; any exception is only
 * logged with the URL.
 */
package com.zalnera.android.ad;

import android.webkit.URLUtil;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

/**
 * 发送URL请求的统计信息类
 */
public class AdUrlSender extends Thread {

    private final String tag = "SendRequest";

    private final String url;

    public AdUrlSender(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Null URLs and ones URLUtil.isValidUrl rejects are dropped with no request and no
            // log.
            if (url != null && URLUtil.isValidUrl(url)) {
                HttpUtils.httpGetForAD(null, url, false);
            }
        } catch (Exception e) {
            LogUtils.error(tag + "发送失败:" + url);
        }
    }
}
