/*
 * Acts as the cookie handler that uses the imported com.uc.webview.export CookieManager in place
 * of the system WebView one. get builds the Cookie header from that manager. put copies every
 * Set-Cookie and Set-Cookie2 value into it and then calls the parent put. Because the parent's
 * protected constructor leaves its WebView manager null, that parent put ends in the java.net
 * in-memory store. An instance is shared through getInstance.
 */
package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import android.util.Log;

import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.uc.webview.export.CookieManager;

import java.io.IOException;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: UCCookieHandlerProxy
 * @Description: 使用UC Cookies处理类
 */
public class UCCookieHandlerProxy extends CookieHandlerProxy {
    private static String TAG = UCCookieHandlerProxy.class.getSimpleName();

    /**
     * Its own static field, separate from the parent's, so the two getInstance methods hand out
     * different objects.
     */
    private static UCCookieHandlerProxy mInstance = null;

    private CookieManager mUCWebkitCookieManager = null;


    public static UCCookieHandlerProxy getInstance() {
        if (mInstance == null) {
            synchronized (UCCookieHandlerProxy.class) {
                if (mInstance == null) {
                    mInstance = new UCCookieHandlerProxy();
                }
            }
        }

        return mInstance;
    }

    private UCCookieHandlerProxy() {
        // The protected parent constructor leaves the parent's WebView manager null and uses the
        // default in-memory java.net store.
        super(null, CookiePolicy.ACCEPT_ALL);
        LogUtils.d(TAG, "UCCookieHandlerProxy");
        mUCWebkitCookieManager = CookieManager.getInstance();
        mUCWebkitCookieManager.setAcceptCookie(true);
    }

    @Override
    public Map<String, List<String>> get(URI uri,
                                         Map<String, List<String>> requestHeaders) throws IOException {
        LogUtils.d(TAG, "get");

        // Unlike put, null arguments throw here.
        if (uri == null || requestHeaders == null) {
            LogUtils.d(TAG, "get Argument is null");
            throw new IllegalArgumentException("Argument is null");
        }
        String url = uri.toString();
        LogUtils.d(TAG, "get, url:" + url);

        Map<String, List<String>> rsp = new HashMap<String, List<String>>();

        String cookie = null;
        if (mUCWebkitCookieManager != null) {
            // Reads only the imported manager; cookies held only in the java.net store are not
            // sent, and no cookie gives an empty map.
            cookie = mUCWebkitCookieManager.getCookie(url);
        }
        if (cookie != null) {
            rsp.put("Cookie", Arrays.asList(cookie));
            LogUtils.d(TAG, "get, cookie: " + cookie.toString());
        } else {
            LogUtils.d(TAG, "get, cookie is null");
        }
        return rsp;
    }


    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        LogUtils.d(TAG, "put");
        if (uri == null || responseHeaders == null) {
            LogUtils.d(TAG, "put Argument is null");
            return;
        }

        String url = uri.toString();
        LogUtils.d(TAG, "put, url:" + url);
        List<String> cookieSetList = responseHeaders.get("Set-Cookie");
        if (null != cookieSetList) {
            // Acceptance is turned on again before each batch of writes.
            mUCWebkitCookieManager.setAcceptCookie(true);
            Log.d(TAG, "put Set-Cookie:" + cookieSetList.toString());

            for (String cookieValue : cookieSetList) {
                if (mUCWebkitCookieManager != null) {
                    mUCWebkitCookieManager.setCookie(url, cookieValue);
                } else {
                    LogUtils.d(TAG, "mUCWebkitCookieManager is null");
                }
            }
        }

        cookieSetList = responseHeaders.get("Set-Cookie2");
        if (null != cookieSetList) {
            mUCWebkitCookieManager.setAcceptCookie(true);
            Log.d(TAG, "put Set-Cookie2:" + cookieSetList.toString());

            for (String cookieValue : cookieSetList) {
                if (mUCWebkitCookieManager != null) {
                    mUCWebkitCookieManager.setCookie(url, cookieValue);
                } else {
                    LogUtils.d(TAG, "mUCWebkitCookieManager is null");
                }
            }
        }

        // Copies the same headers into the java.net store, so the parent's lookup and delete
        // helpers see these cookies.
        super.put(uri, responseHeaders);
    }
}
