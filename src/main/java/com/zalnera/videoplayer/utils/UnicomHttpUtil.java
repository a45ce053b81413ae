package com.zalnera.videoplayer.utils;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Connections of the China Unicom free-data plays. Without an ordered free-data number they go
 * out directly, as any other request.
 */
public class UnicomHttpUtil {

    public static URLConnection getConntion(String url, Context context) throws IOException {
        // openConnection doesn't connect yet, so the caller can still set headers and timeouts.
        return new URL(url).openConnection();
    }

    public static HttpGet getHttpGet(String url, Context context) {
        // No headers are set here.
        return new HttpGet(url);
    }
}
