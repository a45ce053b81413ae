/*
 * Keeps HTTP cookies in two places at once: a system WebView cookie manager and the in-memory
 * java.net cookie store inherited from CookieManager. Responses pass through put, which writes
 * every Set-Cookie and Set-Cookie2 value into the WebView manager and then into the java.net
 * store. Requests pass through get, which builds the Cookie header from the WebView manager only.
 * The helper methods for reading and deleting by URL work on the java.net store, while
 * deleteAllCooie clears both stores. A single shared instance is reached through getInstance.
 */
package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.epa.NetworkKits.net.EpaHurlCookieStr;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: CookieHandlerProxy
 * @Description: Cookies处理类
 */
public class CookieHandlerProxy extends CookieManager {
    private static String TAG = CookieHandlerProxy.class.getSimpleName();

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile CookieHandlerProxy mInstance = null;

    /**
     * Always passes ACCEPT_ALL, whatever policy the caller gives, and never sets
     * mWebkitCookieManager, so objects built this way take the plain java.net path in get and put.
     */
    protected CookieHandlerProxy(CookieStore store, CookiePolicy cookiePolicy) {
        super(store, CookiePolicy.ACCEPT_ALL);
    }

    /**
     * Set only by the private constructor; while it stays null, get and put fall back to the
     * superclass.
     */
    private android.webkit.CookieManager mWebkitCookieManager = null;

    public static CookieHandlerProxy getInstance() {
        if (mInstance == null) {
            synchronized (CookieHandlerProxy.class) {
                if (mInstance == null) {
                    mInstance = new CookieHandlerProxy();
                }
            }
        }
        return mInstance;
    }

    private CookieHandlerProxy() {
        // A null store makes java.net.CookieManager create its own in-memory store.
        super(null, CookiePolicy.ACCEPT_ALL);
        LogUtils.d(TAG, "CookieHandlerProxy");

        mWebkitCookieManager = android.webkit.CookieManager.getInstance();
        mWebkitCookieManager.setAcceptCookie(true);
    }

    /**
     * 将url 和 HttpCookie的cookie字符串添加到CookieStore中。
     */
    public void addCookie(String url, String cookieStr) {
        LogUtils.d(TAG, "addCookie1");

        // An empty URL or an empty cookie string is ignored without any message.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cookieStr)) {
            try {
                URL newUrl = new URL(url);
                // Wraps the string as a one-entry Set-Cookie header and sends it through put on
                // the static instance, not on this object, so it lands in both stores. For
                // example, a URL ending in /x with "k=v" becomes put(uri, {"Set-Cookie":
                // ["k=v"]}). A malformed URL raises MalformedURLException, which is an
                // IOException, so it is only logged.
                mInstance.put(newUrl.toURI(), Collections.singletonMap("Set-Cookie", Collections.singletonList(cookieStr)));
            } catch (IOException e) {
                LogUtils.logException(e);
            } catch (URISyntaxException e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * 将url 和 HttpCookie添加到CookieStore中。
     */
    public void addCookie(String url, HttpCookie cookie) {
        LogUtils.d(TAG, "addCookie2");
        if (cookie != null && !TextUtils.isEmpty(url)) {
            // Turns the cookie into header text and reuses the string overload, so both overloads
            // store cookies the same way.
            addCookie(url, getCookieString(cookie));
        }
    }

    /**
     * 将HttpCookie转换为cookie字符串
     */
    private String getCookieString(HttpCookie cookie) {
        return new EpaHurlCookieStr(cookie).toCookieStr();
    }

    /**
     * 获取所有的cookie。
     */
    public List<HttpCookie> getAllCookie() {
        // Reads the java.net store only, and returns an empty list instead of null.
        List<HttpCookie> cookieList = null;

        CookieStore mCookieStore = getCookieStore();
        if (mCookieStore != null) {
            cookieList = mCookieStore.getCookies();
        }
        if (cookieList == null) {
            cookieList = new ArrayList<HttpCookie>();
        }
        return cookieList;
    }

    /**
     * 获取指定url下的cookie。
     */
    public List<HttpCookie> getCookieByUrl(String url) {
        // Looks up only the java.net store, not the WebView manager; a malformed or null URL is
        // logged and gives an empty list.
        List<HttpCookie> cookieList = null;

        CookieStore mCookieStore = getCookieStore();
        try {
            URL newUrl = new URL(url);
            if (mCookieStore != null){
                cookieList = mCookieStore.get(newUrl.toURI());
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        } catch (URISyntaxException e) {
            LogUtils.logException(e);
        }
        if (cookieList == null) {
            cookieList = new ArrayList<HttpCookie>();
        }

        return cookieList;
    }

    /**
     * 删除指定url下的所有cookie。
     */
    public void deleteCookieByUrl(String url) {
        CookieStore mCookieStore = getCookieStore();
        if (mCookieStore != null) {
            try {
                URL newUrl = new URL(url);
                // Removes each cookie the store matches for this URI, using the same URI that
                // matched it.
                List<HttpCookie> cookieList = getCookieByUrl(url);
                if (!cookieList.isEmpty()) {
                    for (HttpCookie httpCookie : cookieList) {
                        mCookieStore.remove(newUrl.toURI(), httpCookie);
                    }
                }
            } catch (IOException e) {
                LogUtils.logException(e);
            } catch (URISyntaxException e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * 删除所有的cookie。
     */
    public void deleteAllCooie() {
        // Clears the java.net store and, when present, every cookie in the WebView manager.
        CookieStore mCookieStore = getCookieStore();
        if (mCookieStore != null) {
            mCookieStore.removeAll();
        }
        if (mWebkitCookieManager != null) {
            mWebkitCookieManager.removeAllCookie();
        }
    }

    @Override
    public Map<String, List<String>> get(URI uri,
                                         Map<String, List<String>> requestHeaders) throws IOException {
        // This fallback is checked before the argument check, so the superclass does its own
        // validation when there is no WebView manager.
        if (mWebkitCookieManager == null) {
            LogUtils.d(TAG, "get mWebkitCookieManager is null");
            return super.get(uri, requestHeaders);
        }

        if (uri == null || requestHeaders == null) {
            LogUtils.d(TAG, "get Argument is null");
            throw new IllegalArgumentException("Argument is null");
        }

        String url = uri.toString();

        Map<String, List<String>> rsp = new HashMap<String, List<String>>();
        // Sends only what the WebView manager holds for this URL; anything only in the java.net
        // store is not sent. With no cookie, the result is an empty map, not null.
        String cookie = mWebkitCookieManager.getCookie(url);
        if (cookie != null) {
            rsp.put("Cookie", Arrays.asList(cookie));
        }

        return rsp;
    }


    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (mWebkitCookieManager == null) {
            LogUtils.d(TAG, "put mWebkitCookieManager is null");
            super.put(uri, responseHeaders);
            return;
        }

        if (uri == null || responseHeaders == null) {
            LogUtils.d(TAG, "put Argument is null");
            // Null arguments are silently ignored here, whereas get throws for them.
            return;
        }

        String url = uri.toString();
        List<String> cookieSetList = responseHeaders.get("Set-Cookie");
        if (null != cookieSetList) {
            Log.d(TAG, "put Set-Cookie:" + cookieSetList.toString());
            for (String cookieValue : cookieSetList) {
                if (mWebkitCookieManager != null) {
                    mWebkitCookieManager.setCookie(url, cookieValue);
                }
            }
        }

        cookieSetList = responseHeaders.get("Set-Cookie2");
        if (null != cookieSetList) {
            Log.d(TAG, "put Set-Cookie2:" + cookieSetList.toString());
            for (String cookieValue : cookieSetList) {
                if (mWebkitCookieManager != null) {
                    mWebkitCookieManager.setCookie(url, cookieValue);
                }
            }
        }
        // Also records the same headers in the java.net store, so getCookieByUrl and getAllCookie
        // can see cookies that arrive in responses.
        super.put(uri, responseHeaders);
    }
}
