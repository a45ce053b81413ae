/*
 * Wraps the WebView CookieManager to read and write cookies per URL, attach them to a
 * URLConnection, and split a cookie header into a name-value map. Every method that touches
 * CookieManager first calls CookieSyncManager.createInstance with the given context. Each one
 * returns early when the context is null.
 */
package com.zalnera.android.network;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalnera.android.util.LogUtils;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class CookieUtils {
    public static Map<String, String> convertCookieMap(String cookie) {
        Map<String, String> ret = new HashMap<String, String>();
        if (!TextUtils.isEmpty(cookie)) {
            // Splits on every ";" and on the first "=" of each pair, so a value may itself contain
            // "=". Duplicate names keep the last value.
            String[] kv = cookie.split(";");
            for (int i = 0; i < kv.length; i++) {
                String[] item = kv[i].split("=", 2);
                if (item.length == 2) {
                    // "a=1; b=x=y; c" yields a mapped to 1 and b mapped to x=y, while c is dropped
                    // because it has no "=".
                    ret.put(item[0].trim(), item[1].trim());
                }
            }
        }
        return ret;
    }

    public static String getCookie(Context context, String url) {
        if (context == null) {
            return null;
        }
        // Called before each CookieManager access, and repeated calls are expected.
        CookieSyncManager.createInstance(context);
        String ret = CookieManager.getInstance().getCookie(url);
        // 不记录cookie内容
        LogUtils.debug("cookie length:" + (ret == null ? 0 : ret.length()));
        return ret;
    }

    public static String getCookieByKey(Context context, String url, String key) {
        if (context == null) {
            return "";
        }
        try {
            CookieSyncManager.createInstance(context);
            Map<String, String> map = convertCookieMap(CookieManager.getInstance().getCookie(url));
            // Returns null when the key is absent, but "" for a null context or a thrown
            // exception.
            return map.get(key);
        } catch (Exception e) {
            LogUtils.error("get cookie fails: " + e.getMessage());
            return "";
        }
    }

    public static void setCookie(Context context, String url, String cookie) {
        LogUtils.debug("cookie--gd url: " + url);
        // Empty cookie strings are ignored rather than written.
        if (TextUtils.isEmpty(cookie) || context == null) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setCookie(url, cookie);
    }

    public static void setCookieInConnection(Context context, String url, URLConnection conn) {
        if (context == null) {
            return;
        }
        CookieSyncManager.createInstance(context);
        String cookie = CookieManager.getInstance().getCookie(url);
        LogUtils.debug("cookie length:" + (cookie == null ? 0 : cookie.length()));
        // The header is set only when a cookie exists, so an existing Cookie property on conn is
        // otherwise left as it was.
        if (!TextUtils.isEmpty(cookie)) {
            conn.setRequestProperty("Cookie", cookie);
        }
    }
}
