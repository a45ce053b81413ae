// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this program calls.
// Sends the request over HttpURLConnection on its own thread and hands the answer to the listener.
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, final WeiboParameters params, final String method,
                             final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(request(url, params, method));
                } catch (Exception e) {
                    listener.onWeiboException(new WeiboException(e));
                }
            }
        }).start();
    }

    static String request(String url, WeiboParameters params, String method) throws Exception {
        boolean post = "POST".equalsIgnoreCase(method);
        String query = params == null ? "" : params.encode();
        HttpURLConnection conn = (HttpURLConnection) new URL(post || query.isEmpty() ? url : url + "?" + query).openConnection();
        conn.setRequestMethod(post ? "POST" : "GET");
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(query.getBytes("UTF-8"));
            out.close();
        }
        int code = conn.getResponseCode();
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        if (code >= 400) {
            throw new WeiboException("HTTP " + code + ": " + body.toString("UTF-8"));
        }
        return body.toString("UTF-8");
    }
}
