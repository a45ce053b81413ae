/*
 * Process-wide entry point for sending Volley requests. The first addToQueue builds one
 * RequestQueue backed by HttpClientStack over a client from HttpClientFactory, and every request
 * is tagged and added to it.
 */
package com.renbenix.sdk.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

import org.apache.http.client.HttpClient;

import com.renbenix.sdk.net.http.HttpClientFactory;
import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.config.SdkConfig2;

public class RequestQueue2 {
    private static RequestQueue2 instance;
    private static HttpClient httpClient;
    private RequestQueue requestQueue;

    public static synchronized RequestQueue2 getInstance() {
        if (instance == null) {
            instance = new RequestQueue2();
            // Volley's own logging follows the SDK debug flag, set once when the singleton is
            // created.
            VolleyLog.DEBUG = SdkConfig2.isDebug();
        }
        return instance;
    }

    public <T> void addToQueue(Request<T> req, Object tag) {
        addToQueue(req, tag, false);
    }

    public <T> void addToQueue(Request<T> req, Object tag, boolean shouldCache) {
        req.setTag(tag);
        req.setShouldCache(shouldCache);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        // Built lazily because it needs AppContextHolder's context, which must be set before the
        // first request is queued.
        if (requestQueue == null) {
            httpClient = HttpClientFactory.createClient();
            requestQueue = Volley.newRequestQueue(AppContextHolder.getInstance().context, new HttpClientStack(httpClient));
        }

        return requestQueue;
    }
}
