/*
 * Writes the logged-in user's id cookie into the shared WebView CookieManager before a page loads.
 * syncCookies prepares the manager and calls setLoginCookies. When the user is logged out, that
 * call wipes all cookies. When logged in, it sets the id cookie on three fixed hosts, plus the
 * page's own host when that host matches the configured comma-separated allow list; isUrlAllowed
 * and isHostInList do the matching. Every change is flushed so the WebView sees it.
 */
package com.selterel.tga.clean.liveroom.webview;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.tga.account.AccountFacade;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

public class WebCookieUtil {
    /**
     * Returns null when parsing fails or the URI has no host, as with a javascript: URL.
     */
    private static String extractHost(String url) {
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 注入cookies到webview
     *
     * @param view
     * @param url
     */
    public static void syncCookies(WebView view, String url) {
        //创建CookieSyncManager 类实例
        CookieSyncManager.createInstance(view.getContext());
        //获取CookieManager 实例
        CookieManager cookieManager = CookieManager.getInstance();
        flushCookies(cookieManager);
        cookieManager.setAcceptCookie(true);
        setLoginCookies(cookieManager, AppConfig.ConfigData.lzcookie, url);
        //Android5.0 及以上允许该WebView 读取第三方Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets this WebView send cookies on third-party requests; the call exists only from
            // API 21.
            cookieManager.setAcceptThirdPartyCookies(view, true);
        }
    }

    private static void flushCookies(CookieManager cookieManager) {
        // flush() takes over from CookieSyncManager.sync() from API 21; below that, the sync
        // manager that syncCookies creates first is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush(); //同步Cookie
        } else {
            CookieSyncManager.getInstance().sync(); //同步Cookie
        }
    }


    private static boolean setLoginCookies(CookieManager cookieManager, String allowCookieHost, String url) {
        boolean isAllowCookieHost = false;
        if (!AccountFacade.isLoggedIn()) {//如果没有登录
            // When logged out, every cookie is removed, not just the id cookies.
            cookieManager.removeAllCookie();
            flushCookies(cookieManager);
        } else {
            String pluid = AccountFacade.getUserInfo().getPluID();
            String host;
            // Both a configured list and a page host are required; the host becomes the cookie
            // domain only when the list matches.
            if (!TextUtils.isEmpty(allowCookieHost) && !TextUtils.isEmpty(host = extractHost(url))) { //如果有允许cookie注入的域名列表配置,且url的host在域名列表里则注入cookie
                isAllowCookieHost = isUrlAllowed(allowCookieHost, url);
                if (isAllowCookieHost) {
                    // The cookie has the form "p1u_id=<id>; domain=<page host>; path=/".
                    cookieManager.setCookie(url, String.format("p1u_id=%s; domain=%s; path=/", pluid, host));
                }
            }
            //每次登陆注入cookie
            cookieManager.setCookie("site-one.example", String.format("p1u_id=%s; domain=%s; path=/", pluid, "site-one.example"));
            cookieManager.setCookie("site-two.example", String.format("p1u_id=%s; domain=%s; path=/", pluid, "site-two.example"));
            cookieManager.setCookie("site-three.example", String.format("p1u_id=%s; domain=%s; path=/", pluid, "site-three.example"));
            flushCookies(cookieManager);
        }
        return isAllowCookieHost;
    }

    private static boolean isHostInList(String allowCookieHost, String host) {
        if (TextUtils.isEmpty(allowCookieHost) || TextUtils.isEmpty(host)) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.US);
        // Example: with the list ".example.com,other.org" and host "Live.Example.com", the first
        // entry loses its leading dot and both sides are lowercased; "live.example.com" ends with
        // ".example.com", so it matches. "badexample.com" would not match, because the suffix must
        // start with a dot.
        String[] hosts = allowCookieHost.split(",");
        for (String h : hosts) {
            if (TextUtils.isEmpty(h)) {
                continue;
            }
            if (h.startsWith(".")) {
                // A bare "." entry is skipped.
                if (h.length() <= 1) {
                    continue;
                }
                h = h.substring(1, h.length());
            }
            String lowerH = h.toLowerCase(Locale.US);
            if (lowerHost.equals(lowerH) || lowerHost.endsWith("." + lowerH)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isUrlAllowed(String allowCookieHost, String url) {
        String host = extractHost(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return isHostInList(allowCookieHost, host);
    }
}
