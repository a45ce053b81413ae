/*
 * Holds process-wide HTTP state in static fields: an Apache HttpClient CookieStore, a Proxy taken
 * from the APN settings and an app token, and it builds the User-Agent string. Cookies come in
 * through createOrUpdateCookieStore, either as raw cookie strings parsed by EpaHurlCookieStr or
 * from another CookieStore, and both paths end in addOrReplaceCookie, which updates a stored
 * cookie with the same name, domain and path instead of adding a second copy. Expiry is checked
 * against SyncServerTimeUtil's server-corrected clock on input and on read. getCookieStoreStr is
 * the read path: it filters the store by the request url's domain and path and builds a
 * "name=value;..." Cookie string. The store is created lazily by whichever method first needs it,
 * and getCookieStoreStr returns null until then.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.EpaHurlCookieStr;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class EpaHttpUrlConnection {

    /**
     * A null argument is ignored, so an existing store is kept.
     */
    public static void setCookieStore(CookieStore cookieStore) {
        if(cookieStore != null) {
            EpaHttpUrlConnection.cookieStore = cookieStore;
        }
    }

    private static CookieStore cookieStore;
    private static Proxy proxy;
    private static final String JSESSIONID = "JSESSIONID";
    private static final String SCAN_IDENTITY = "SNYifubao";
    private static final String APP_VERSION = "appVersion";
    private static String mAppToken;
    public static String getAppToken() {
        return mAppToken;
    }
    public static void setAppToken(String mAppToken) {
        EpaHttpUrlConnection.mAppToken = mAppToken;
    }

    public static void clearCookieStore() {
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    /**
     * Passes no backUrl, so a JSESSIONID cookie without a domain keeps its empty domain here.
     */
    public static synchronized void createOrUpdateCookieStore(List<String> cookies) {
        createOrUpdateCookieStore(cookies, null);
    }

    public static synchronized void createOrUpdateCookieStore(List<String> cookies, String backUrl) {
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        //先过滤失效
        cookieStore.clearExpired(SyncServerTimeUtil.getSyncServerTime());
        if (cookies != null && !cookies.isEmpty()) {
            for (String cookiestring : cookies) {
                BasicClientCookie2 cookieItem = new EpaHurlCookieStr(cookiestring).toCookie();
                // A cookie with no expiry date is always kept; one with a date is dropped when it
                // has passed by server time.
                if (cookieItem.getExpiryDate() == null || !cookieItem.isExpired(SyncServerTimeUtil.getSyncServerTime())) {
                    if (JSESSIONID.equalsIgnoreCase(cookieItem.getName()) && TextUtils.isEmpty(cookieItem.getDomain()) && !TextUtils.isEmpty(backUrl)) {
                        String host = NetUtils.obtainHost(backUrl);
                        if (!TextUtils.isEmpty(host)) {
                            if (!NetUtils.isIpAddress(host) && !host.toUpperCase().startsWith("WWW.")) {
                                cookieItem.setDomain(host);
                            }
                        }
                    }
                    addOrReplaceCookie(cookieItem);
                }
            }
        }
    }


    /**
     * Holds the lock of cs as well as the class lock while copying its cookies, one by one,
     * through addOrReplaceCookie.
     */
    public static synchronized void createOrUpdateCookieStore(CookieStore cs) {
        if (cs != null) {
            List<Cookie> cookies = cs.getCookies();
            if (cookies != null && !cookies.isEmpty()) {
                synchronized (cs) {
                    for (Cookie cookieItem : cookies) {
                        addOrReplaceCookie(cookieItem);
                    }
                }
            }
        }

    }

    /**
     * The proxy field is reset first; a non-empty APN proxy host becomes an HTTP proxy on port 80,
     * and an empty one gives Proxy.NO_PROXY.
     */
    public static synchronized void createOrUpdateProxy() {
        proxy = null;
        String host = DeviceInfoUtil.getApnProxy(NetKitApplication.getmContext());
        if (!TextUtils.isEmpty(host)) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, 80));
        } else {
            proxy = Proxy.NO_PROXY;
        }
    }

    private static boolean containPath(
            final String backUrl,
            final String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(backUrl)) {
            if (TextUtils.isEmpty(path) || "/".equals(path)) {
                result = true;
            } else {
                String hostStr = getDomain(backUrl);
                if (!TextUtils.isEmpty(hostStr)) {
                    int hostIndex = backUrl.indexOf(hostStr);
                    if (hostIndex > 0) {
                        String tmpUrl = backUrl.substring(hostIndex);
                        int pathIndex = tmpUrl.indexOf("/");
                        if (pathIndex > 0) {
                            String tmpPath = tmpUrl.substring(pathIndex);
                            if (tmpPath.startsWith(path)) {
                                result = true;
                            }
                        } else {
                            result = false;
                        }
                    }
                }
            }
        }
        return result;
    }


    //路径相同, 或两者都为空/根路径.
    private static boolean equalPath(final String cPath, final String path) {
        // A missing path and "/" count as equal, but a missing path never equals "/a".
        return (TextUtils.isEmpty(cPath) || cPath.equals("/")) && (TextUtils.isEmpty(path) || path.equals("/")) || ((!TextUtils.isEmpty(path) && path.equals(cPath)));
    }

    //域名相同, 或cookie域名为其上级域名.
    private static boolean domainMatch(final String host, final String cookieDomain) {
        // Strips one leading dot and lowercases both values, so host "m.example.com" matches
        // domain ".example.com", while "badexample.com" fails because of the required dot. A
        // domain that is empty after stripping never matches. Both arguments must be non-null.
        String d = (cookieDomain.startsWith(".") ? cookieDomain.substring(1) : cookieDomain).toLowerCase(Locale.US);
        String h = (host.startsWith(".") ? host.substring(1) : host).toLowerCase(Locale.US);
        return !TextUtils.isEmpty(d) && (h.equals(d) || h.endsWith("." + d));
    }

    /**
     * Runs only from the synchronized createOrUpdateCookieStore overloads, which hold the class
     * lock. A stored cookie matches when it has the same non-empty name, both domains are empty or
     * equal, and equalPath holds. The first match is changed in place and the method returns;
     * otherwise a cookie with a non-empty name is added.
     */
    private static void addOrReplaceCookie(Cookie cookieItem) {
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        String curDomain = cookieItem.getDomain();
        String curPath = cookieItem.getPath();
        List<Cookie> cookies = cookieStore.getCookies();
        boolean isNew = true;
        if (cookies != null && !cookies.isEmpty()) {
            for (Cookie cookie : cookies) {
                String cname = cookie.getName();
                //有相同的name.覆盖原有值
                String cDomain = cookie.getDomain();
                String cPath = cookie.getPath();
                if (!TextUtils.isEmpty(cname) && cname.equals(cookieItem.getName())) {
                    if ((TextUtils.isEmpty(cDomain) && TextUtils.isEmpty(curDomain)) || (!TextUtils.isEmpty(cDomain) && cDomain.equals(curDomain))) {
                        if (equalPath(cPath, curPath)) {
                            isNew = false;
                            // An empty incoming path is saved as "/", which equalPath still treats
                            // as equal to an empty path.
                            if (TextUtils.isEmpty(curPath)) {
                                curPath = "/";
                            }
                            if (cookie instanceof BasicClientCookie2) {
                                BasicClientCookie2 c2 = (BasicClientCookie2) cookie;
                                c2.setValue(cookieItem.getValue());
                                c2.setPath(curPath);
                                //设置过期时间
                                c2.setExpiryDate(cookieItem.getExpiryDate());
                                c2.setVersion(cookieItem.getVersion());
                            } else {
                                // Stored cookies that are not BasicClientCookie2 must be
                                // BasicClientCookie, or this cast throws ClassCastException.
                                BasicClientCookie c = (BasicClientCookie) cookie;
                                c.setValue(cookieItem.getValue());
                                c.setPath(curPath);
                                c.setExpiryDate(cookieItem.getExpiryDate());
                                c.setVersion(cookieItem.getVersion());
                            }
                            return;
                        }
                    }
                }
            }
        }
        if (isNew) {
            if (!TextUtils.isEmpty(cookieItem.getName())) {
                cookieStore.addCookie(cookieItem);
            }
        }
    }

    /**
     * Creates an empty store if none exists, then drops expired cookies by server time before
     * returning the shared store itself.
     */
    public static CookieStore getCookieStore() {
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        //先过滤失效
        cookieStore.clearExpired(SyncServerTimeUtil.getSyncServerTime());
        return cookieStore;
    }

    /**
     * Produces "Mozilla/5.0(Linux; U; Android <release>; <language>; <model>) AppleWebKit/533.0
     * (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1;SNYifubao;appVersion/<version name>".
     */
    public static String getUserAgent() {
        StringBuilder builder = new StringBuilder();
        builder.append("Mozilla/5.0");
        builder.append("(Linux; U; Android ");
        builder.append(Build.VERSION.RELEASE);
        builder.append("; ");
        builder.append(Locale.getDefault().getLanguage());
        builder.append("; ");
        builder.append(Build.MODEL);
        builder.append(") AppleWebKit/533.0 (KHTML, like Gecko) Version/4");
        builder.append(".0 Mobile Safari/533.1");
        builder.append(";");
        builder.append(SCAN_IDENTITY);
        builder.append(";");
        builder.append(APP_VERSION);
        builder.append("/");
        builder.append(DeviceInfoUtil.getVerName(NetKitApplication.getmContext().getApplicationContext()));
        return builder.toString();
    }

    /**
     * Returns null for an empty url; an IP host is returned unchanged, and any other host goes
     * through NetUtils.getDomain.
     */
    public static String getDomain(String backUrl) {
        String domain = null;
        if (!TextUtils.isEmpty(backUrl)) {
            domain = NetUtils.obtainHost(backUrl);
            if (!NetUtils.isIpAddress(domain)) {
                domain = NetUtils.getDomain(domain);
            }
        }
        return domain;
    }

    public static Proxy getProxy() {
        if (proxy == null) {
            // Builds the proxy only on first use; after that the cached value stays until
            // createOrUpdateProxy runs again.
            createOrUpdateProxy();
        }
        return proxy;
    }

    public static String getCookieStoreStr(String backUrl) {
        String cookieStoreStr = null;
        if (cookieStore != null) {
            if (!TextUtils.isEmpty(backUrl)) {
                cookieStore.clearExpired(SyncServerTimeUtil.getSyncServerTime());
                String curDomain = getDomain(backUrl);
                StringBuilder builder = new StringBuilder();
                List<Cookie> cookies = cookieStore.getCookies();
                // Keyed by name so each name is sent once. When several qualifying cookies share a
                // name, a later one replaces the held one only if its path starts with the held
                // path. For example, a held "/" is replaced by "/api", but a held "/api" stays
                // when "/" comes next. An empty path on either side keeps the held cookie.
                Map<String, Cookie> mapCookies = new HashMap<String, Cookie>();
                //处理Cookie重复.
                for (Cookie cookie : cookies) {
                    String cDomain = cookie.getDomain();
                    String cname = cookie.getName();
                    String cPath = cookie.getPath();
                    String cvalue = cookie.getValue();
                    // Cookies with an empty value are never sent.
                    if (!TextUtils.isEmpty(cname) && !TextUtils.isEmpty(cvalue)) {
                        // A cookie qualifies when it is JSESSIONID, has no domain, its domain
                        // equals the url's domain or is a parent domain of it, or it is one of the
                        // two remember-me cookies on a loginByRememberMe url.
                        if (JSESSIONID.equalsIgnoreCase(cname) || TextUtils.isEmpty(cDomain) || (!TextUtils.isEmpty(curDomain) && domainMatch(curDomain, cDomain))
                                || (backUrl.contains("loginByRememberMe")&& ("EPPTGC".equals(cookie.getName()) || "ids_epp_r_me".equals(cookie.getName())))) {
                            // JSESSIONID must additionally carry a domain matching the full
                            // host, so a domain-less session id is never sent.
                            if (!JSESSIONID.equalsIgnoreCase(cname) || (!TextUtils.isEmpty(cDomain) && domainMatch(NetUtils.obtainHost(backUrl), cDomain))) {
                                // This path test runs after the domain test and applies to every
                                // name, JSESSIONID included.
                                if (containPath(backUrl, cPath)) {
                                    if (!mapCookies.containsKey(cname)) {
                                        mapCookies.put(cname, cookie);
                                    } else {
                                        String tmpPath = mapCookies.get(cname).getPath();
                                        if (!TextUtils.isEmpty(tmpPath) && !TextUtils.isEmpty(cPath) && cPath.startsWith(tmpPath)) {
                                            mapCookies.put(cname, cookie);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The output order follows HashMap iteration, not the order of the store.
                Set<String> keys = mapCookies.keySet();
                for (String key : keys) {
                    Cookie c = mapCookies.get(key);
                    if (builder.length() != 0) {
                        builder.append(";");
                    }
                    builder.append(c.getName() + "=" + c.getValue());
                }
                cookieStoreStr = builder.toString();
            }

        }
        return cookieStoreStr;

    }

}
