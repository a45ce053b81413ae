package com.ixraren.qos;

import android.content.Context;

import com.ixraren.qos.utils.LogUtil;
import com.ixraren.qos.xml.BoxPlay2;
import com.zalnera.videoplayer.PPTVVideoViewManager;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one QoS report: the report's status and query (QosInfo, Base64) go to the QoS server.
 */
public class QosTask implements Runnable {

    static final String QOS_URL = "http://qos.data.example/1.html?";

    private final PPTVVideoViewManager videoViewManager;
    private String appKey;
    private QosInfo info;
    /**
     * volatile, so a status set on another thread is seen when run reads it.
     */
    private volatile String status;

    public QosTask(PPTVVideoViewManager videoViewManager) {
        this.videoViewManager = videoViewManager;
    }

    public void setParam(Context context, String appKey, BoxPlay2 boxPlay, QosInfo info) {
        this.appKey = appKey;
        this.info = info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void run() {
        // With no info set there is nothing to send, and run returns without a request.
        if (info == null) {
            return;
        }
        // A status set on the task overwrites the one in info, and info keeps it afterwards. A
        // null status leaves info's own.
        if (status != null) {
            info.status = status;
        }
        HttpURLConnection conn = null;
        try {
            // appKey is appended as it is given.
            String url = QOS_URL + "data=" + info.toString(videoViewManager) + "&appkey=" + appKey;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode sends the GET request. Only the code is logged, and the body is
            // never read.
            LogUtil.e("qos send: " + conn.getResponseCode());
        } catch (Exception e) {
            LogUtil.e("qos send error: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
