package com.mivaro.net;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 统计上报用的 HttpClient：连接和读取各 20 秒超时
 */
public class HttpClientHelper {
    private static HttpClientHelper instance;

    public static synchronized HttpClientHelper getInstance() {
        if (instance == null) instance = new HttpClientHelper();
        return instance;
    }

    /**
     * Each call builds a new client. The connect and socket read timeouts are both 20000 ms, so a
     * stalled report fails after 20 seconds.
     */
    public static HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        return new DefaultHttpClient(params);
    }
}
