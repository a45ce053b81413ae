/*
 * Bridges cookies between the HTTP client's CookieStore held by VolleyRequestController and the
 * WebView's CookieManager. syncCookie copies name/value pairs from the store into the WebView
 * under a resolved domain. isEbuyPassportLogin checks the same store for a TGC cookie. clearCookie
 * wipes WebView cookies and turns acceptance off. The two sides interact: after clearCookie, the
 * WebView refuses cookies until syncCookie calls setAcceptCookie(true) again. getDomain supplies
 * the domain in every path, falling back to the configured sync URL when none is given.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * H5协作 WebView cookie同步工具类
 */
@Deprecated
public class WebViewCookieUtils {
    private static final String TAG = "WebViewUtils";


    /**
     * 清除cookie
     */
    public synchronized static void clearCookie() {
        // Nothing is cleared while the application context is not yet set.
        if (NetKitApplication.getmContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                //适配android 5.0 以上
                CookieSyncManager.createInstance(NetKitApplication.getmContext());
                CookieSyncManager.getInstance().sync();
                CookieManager mCookieManager = CookieManager.getInstance();
                mCookieManager.setAcceptCookie(false);
                mCookieManager.removeExpiredCookie();
                if (mCookieManager.hasCookies()) {
                    // On API 21+ removal is asynchronous; the callbacks only log the outcome, so
                    // cookies may still be present for a moment after this method returns.
                    mCookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            if (value) {
                                LogUtils.d("removeSessionCookies is success");
                            } else {
                                LogUtils.d("removeSessionCookies is failed");
                            }
                        }
                    });
                    mCookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            if (value) {
                                LogUtils.d("removeAllCookies is success");
                            } else {
                                LogUtils.d("removeAllCookies is failed");
                            }
                        }
                    });
                }
                // flush writes the CookieManager state to persistent storage.
                mCookieManager.flush();
            } else {
                // Before API 21 the synchronous removal calls are used, and CookieSyncManager.sync
                // runs before and after them so the store is synced on both sides of the removal.
                final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(NetKitApplication.getmContext());
                cookieSyncManager.sync();
                final CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(false);
                cookieManager.removeExpiredCookie();
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                cookieSyncManager.sync();

            }
        }
    }

    /**
     * 获取httpclient cookie 所属的domain，IP地址则直接返回
     */
    private static String getDomain(String url) {
        // An empty or null URL falls back to lotteryCookieSyncUrl from the network config; it is
        // also what syncCookie(Context) relies on.
        url = TextUtils.isEmpty(url) ? NetkitConfig.getConfigNetwork().lotteryCookieSyncUrl : url;
        String s = NetUtils.obtainHost(url);
        // IP hosts are returned as they are; other hosts go through NetUtils.getDomain.
        if (!NetUtils.isIpAddress(s)) {
            s = NetUtils.getDomain(s);
        }
        return s;
    }

    /**
     * 是否已经登陆（cookie中是否存在TGC）
     */
    public synchronized static boolean isEbuyPassportLogin(Context context, final String url) {
        String domain = getDomain(url);
        if (!TextUtils.isEmpty(url)) {
            NetUtils.obtainHost(url);
        }
        CookieStore cookieStore = VolleyRequestController.getInstance().getCookieStore();
        if (cookieStore != null) {
            List<Cookie> cookies = cookieStore.getCookies();
            // Iterates over a copy of the list the store returns.
            List<Cookie> allCookies = new ArrayList<Cookie>(cookies);
            String cookieDomain = null;
            for (Cookie cookie : allCookies) {
                cookieDomain = cookie.getDomain();
                // A cookie with no domain of its own is attributed to the resolved domain, which
                // is used only for the log line.
                cookieDomain = TextUtils.isEmpty(cookieDomain) ? domain : cookieDomain;
                if (!TextUtils.isEmpty(cookie.getName())) {
                    // The name match is exact and case-sensitive; the first TGC cookie ends the
                    // scan with true.
                    if ("TGC".equals(cookie.getName())) {
                        return true;
                    }
                }
                LogUtils.d(TAG, cookie.getName() + "_domain=" + cookieDomain);
            }
        }
        return false;
    }


    public synchronized static void syncCookie(Context context) {
        // A null URL makes getDomain use the configured sync URL.
        syncCookie(context, null);
    }

    /**
     * 同步cookie到WebView
     */
    public synchronized static void syncCookie(Context context, String url) {
        String domain = getDomain(url);
        // key only labels the final log line; the cookie domains do not depend on it.
        String key = (!TextUtils.isEmpty(url)) ? NetUtils.obtainHost(url) : domain;
        CookieStore cookieStore = VolleyRequestController.getInstance().getCookieStore();
        if (cookieStore != null) {
            List<Cookie> cookies = cookieStore.getCookies();
            List<Cookie> allCookies = new ArrayList<Cookie>(cookies);
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            // Required because clearCookie leaves acceptance switched off.
            cookieManager.setAcceptCookie(true);
            String cookieDomain = null;
            for (Cookie cookie : allCookies) {
                cookieDomain = cookie.getDomain();
                cookieDomain = TextUtils.isEmpty(cookieDomain) ? domain : cookieDomain;
                LogUtils.d(TAG, cookie.getName() + "_domain=" + cookieDomain);
                // 跳过JSESSIONID及名称含-1002的cookie
                if ("JSESSIONID".equalsIgnoreCase(cookie.getName().trim())
                        || cookie.getName().contains("-1002")) {
                    continue;
                }
                // Any value containing the substring DEL is skipped, wherever it appears in the
                // value.
                if (cookie.getValue().contains("DEL")) {
                    continue;
                }
                // On API 11 and below a leading dot is stripped, for example ".example.com"
                // becomes "example.com"; the length check leaves domains of two characters or
                // fewer unchanged.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB && cookieDomain.startsWith(".")
                        && cookieDomain.length() > 2) {
                    cookieDomain = cookieDomain.substring(1);
                }
                // Only name=value is written, so path, expiry and other attributes from the store
                // are not carried over to the WebView.
                cookieManager.setCookie(cookieDomain, cookie.getName() + "=" + cookie.getValue());
            }
            LogUtils.d(TAG, "cookie synced for " + key);
            // Pushes the new cookies from memory to the WebView's storage through
            // CookieSyncManager.
            cookieSyncManager.sync();
        }
    }

}
