package com.zalnera.videoplayer.Vast;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The client of the ad requests: the cookies stored for the url go with the request.
 */
public class HttpRequestUtil {

    /**
     * Milliseconds, used as both the connect and the read timeout, so a stalled ad server fails
     * the request after 15 s at either stage.
     */
    private static final int TIMEOUT = 15000;

    public static HttpClient getHttpClient(Context context, String url, HttpGet httpGet) {
        // The url's cookies go on httpGet, so that same httpGet has to be the one executed with
        // the returned client.
        CookieUtils.getCookie(context, url, httpGet);
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        // A new client on every call, so ad requests share no connection pool or cookie store.
        return new DefaultHttpClient(params);
    }
}
