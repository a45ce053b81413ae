package com.mivaro.newstatistics.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 统计数据的网络收发：取上报地址配置 (configUrl) 和 POST 上报
 */
public class DataCollector {
    private static final DataCollector instance = new DataCollector();

    /** 配置服务地址，不含协议；运行时由设置指向 */
    public static String configUrl = "config.newstats.example/sdk/config";

    private Context context;

    public static DataCollector getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * 取各环境的上报地址：{"sitUrl":..,"prdUrl":..,"preUrl":..}；失败时为 null
     */
    public JSONObject fetchConfig(boolean https, int envType, String appId) {
        try {
            // A null appId throws inside the try, so the method returns null. With envType 2 the
            // query ends "&env=2".
            String url = (https ? "https://" : "http://") + configUrl + "?appId="
                    + URLEncoder.encode(appId, "UTF-8") + "&env=" + envType;
            HttpURLConnection conn = open(url);
            try {
                // Any status other than 200, other 2xx codes included, returns null without
                // reading the body.
                if (conn.getResponseCode() != 200) return null;
                return new JSONObject(read(conn.getInputStream()));
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * POST 一条上报数据，结果交给 listener：有应答时回调状态码，连接失败回调错误
     */
    public void uploadStatistic(String data, String url, ResponseListener listener) {
        try {
            HttpURLConnection conn = open(url);
            try {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(data.getBytes("UTF-8"));
                out.close();
                int code = conn.getResponseCode();
                // Any status the server answers with counts as success, 500 included, and is
                // passed on as text such as "500". Only a thrown exception reaches
                // onResponseError.
                if (listener != null) listener.onResponseSuccess(String.valueOf(code), data);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            if (listener != null) listener.onResponseError(data);
        }
    }

    private static HttpURLConnection open(String url) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The connect and read limits here are 15 seconds each.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split across
        // two 1024-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }
}
