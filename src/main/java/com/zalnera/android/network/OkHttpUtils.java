/*
 * Holds one shared instance with a cookie store, plus static helpers for OkHttp responses and
 * Bundles. The instance is created lazily under a class lock. getCookieStore returns null until
 * init has been called with a Context. close and getFirstHeader accept a null response without
 * throwing.
 */
package com.zalnera.android.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.network.cookie.store.CookieManagerCookieStore;
import com.zalnera.android.network.cookie.store.CookieStore;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;

    private CookieStore cookieStore;

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        // The check is repeated inside the lock, so two threads arriving together still create
        // only one instance.
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public void init(Context context) {
        cookieStore = new CookieManagerCookieStore(context);
    }

    public static String getFirstHeader(Response response, String headerName) {
        if (response == null || TextUtils.isEmpty(headerName)) {
            return null;
        }

        // Returns only the first value when a header repeats, and null when it is absent.
        List<String> result = response.headers(headerName);
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    public static void close(Response response) {
        try {
            // Any exception from closing is logged and swallowed, so callers can run this from a
            // finally block.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        } catch (Exception e) {
            LogUtils.error("close response error");
        }
    }

    public static Map<String, String> bundle2Map(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Bundle.getString yields null for non-string values, so such keys appear in the
                // map with null values.
                map.put(key, bundle.getString(key));
            }
        }
        return map;
    }
}
