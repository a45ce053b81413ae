/*
 * Talks to a local HTTP play server on the loopback interface, on the port that
 * Helpers.getPort("http") reports. getPlayInfoUrl builds the play-info address on the caller's
 * thread, while closePlayServer sends a close request from a new background thread.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

public class LocalPlayServer {

    public static String getPlayInfoUrl(Context context){
        Helpers helpers = Helpers.getInstance(context);
        short port = helpers.getPort("http");
        // The URL ends with "?" so callers can append query parameters directly.
        String url = String.format("http://127.0.0.1:%s/playinfo.xml?", port);
        return url;
    }

    public static void closePlayServer(final Context context, final String serialnum){
        final Context appContext = context == null ? null : context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Waits one second before sending; an interrupted sleep is ignored and the
                    // request still goes out.
                    sleep(1000);
                } catch (Exception e) {
                }
                Helpers helpers = Helpers.getInstance(appContext);
                short port = helpers.getPort("http");
                String url = String.format("http://127.0.0.1:%s/close", port);
                // With serialnum "abc" the path becomes "/close?serialnum=abc"; a null or empty
                // serialnum sends a bare "/close".
                url += TextUtils.isEmpty(serialnum) ? "" : "?serialnum="+serialnum;
                LogUtils.error("~~~ok close:" + url);
                HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(url).cookie(false).enableCache(false)
                        .redirectSupport(false).connectTimeout(10 * 1000L).writeTimeout(10 * 1000L).readTimeout(10 * 1000L).get().build());
            }
        }.start();
    }
}
