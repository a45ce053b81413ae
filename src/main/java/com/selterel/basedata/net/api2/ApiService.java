/*
 * Acts as the OkHttp cookie jar: it keeps the cookies from each response per host and records four
 * tracked values (p1u_id, pluguest, cnz_guid, PLULOGINSESSID) in CookieDataManager. Before each
 * request it takes the stored cookies for the host and makes each tracked cookie match
 * CookieDataManager's current value, adding, replacing or removing it. A p1u_id of "-1" in a
 * response logs the user out if logged in and clears both stores. The cookie store is guarded by
 * this object's lock.
 */
package com.selterel.basedata.net.api2;

import android.text.TextUtils;

import com.selterel.basedata.support.HostResolver;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.CookieDataManager;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class ApiService implements CookieJar {
    /**
     * Keyed by the request's original host, never the mapped one. Each list holds the cookies from
     * the last response for that host.
     */
    private  HashMap<String, ArrayList<Cookie>> cookieStore;
    private AccountCache accountCache;
    private AccountEventHandler accountEventHandler;

    public ApiService(AccountCache accountCache, AccountEventHandler accountEventHandler) {
        Logger2.debug("cookiemanager-----");
        this.cookieStore = new HashMap<>();
        this.accountCache = accountCache;
        this.accountCache.getUserAccount();
        this.accountEventHandler = accountEventHandler;
    }


    /**
     * Returns the index of the first cookie with that exact, case-sensitive name, or -1 for an
     * empty name or an empty list.
     */
    private int indexOfCookie(String cookieName, List<Cookie> cookies) {
        if (TextUtils.isEmpty(cookieName) || cookies.size() == 0) {
            return -1;
        }
        for (int i = 0, size = cookies.size(); i < size; i++) {
            if (cookieName.equals(cookies.get(i).name())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The cookie is scoped to the url's host and encoded path, so loadForRequest passes the mapped
     * url when a mapping exists.
     */
    private Cookie createCookie(HttpUrl url, String key, String value) {
        Cookie.Builder builder = new Cookie.Builder();
        builder.name(key);
        builder.value(value);
        builder.domain(url.host());
        builder.path(url.encodedPath());
        return builder.build();
    }

    /**
     * The size check guards only the upper bound; callers pass only indexes that indexOfCookie
     * actually found.
     */
    private void removeCookie(ArrayList<Cookie> cookies, int index) {
        if (cookies != null && index < cookies.size()) {
            cookies.remove(index);
        }
    }

    /**
     * 判断cookie 字符串中是否有特殊字符
     * 位值  0-0x1F 将产生异常：invalid value
     * 位值  0x7F   将产生异常：invalid value
     */
    private boolean isValidCookieValue(String value) {
        // Only printable ASCII from 0x20 to 0x7E passes, so non-ASCII characters are rejected as
        // well; for example "a b" passes while "a\tb" and "é" fail, and null or empty fail.
        if (value == null || value.isEmpty()) {
            return false;
        }
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if ((c > 0x1F && c < 0x7F)) {
                continue;
            }
            return false;
        }
        return true;
    }



    /**
     * Empties both the per-host store and the shared CookieDataManager values.
     */
    public synchronized  void clearCookies() {
        cookieStore.clear();
        CookieDataManager.getInstance().clear();
    }


    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        //先查询ip映射，再读取cookie。
        String host = url.host();
        // The created cookies use the mapped host, while the lookup uses the original host that
        // saveFromResponse stores under; with no mapping the url is left as it is.
        String ipMapping = HostResolver.getInstance().getIpMapping(host);
        if (!TextUtils.isEmpty(ipMapping)) {
            url = url.newBuilder().host(ipMapping).build();
        }
        // The stored list is edited in place, so the tracked cookies set below also stay in the
        // store for this host until the next response replaces the list.
        ArrayList<Cookie> cookies = cookieStore.get(host);
        if (cookies == null) {
            cookies = new ArrayList<>();
        }

        // The four blocks below follow one rule: a non-empty, valid value replaces the existing
        // cookie of that name or is appended, while an empty or invalid value removes the existing
        // one. Each index is looked up again after the previous block, because a removal shifts
        // later positions.
        try {
            //读取P1u_id
            int p1uidIndex = indexOfCookie("p1u_id", cookies);
            CookieDataManager.CookieData cookieData = CookieDataManager.getInstance().getCookieData();
            String p1uid = cookieData.getP1u_id();
            String pluguest = cookieData.getPluguest();
            String cnz_guid = cookieData.getCnz_guid();
            String plulogin = cookieData.getPLULOGINSESSID();

            if (!TextUtils.isEmpty(p1uid) && isValidCookieValue(p1uid)) {
                Cookie cookie1 = createCookie(url, "p1u_id", p1uid);
                if (p1uidIndex == -1) {
                    cookies.add(cookie1);
                } else {
                    cookies.set(p1uidIndex, cookie1);
                }
            } else {
                if (p1uidIndex != -1) {
                    removeCookie(cookies, p1uidIndex);
                }
            }

            //读取pluguest
            int pluguestIndex = indexOfCookie("pluguest", cookies);
            if (!TextUtils.isEmpty(pluguest) && isValidCookieValue(pluguest)) {
                Cookie cookie2 = createCookie(url, "pluguest", pluguest);
                if (pluguestIndex == -1) {
                    cookies.add(cookie2);
                } else {
                    cookies.set(pluguestIndex, cookie2);
                }
            } else {
                if (pluguestIndex != -1) {
                    removeCookie(cookies, pluguestIndex);
                }
            }

            //读取cnz_guid
            int cnz_guidIndex = indexOfCookie("cnz_guid", cookies);
            if (!TextUtils.isEmpty(cnz_guid) && isValidCookieValue(cnz_guid)) {
                Cookie cookie3 = createCookie(url, "cnz_guid", cnz_guid);
                if (cnz_guidIndex == -1) {
                    cookies.add(cookie3);
                } else {
                    cookies.set(cnz_guidIndex, cookie3);
                }
            } else {
                if (cnz_guidIndex != -1) {
                    removeCookie(cookies, cnz_guidIndex);
                }
            }

            //读取PLULOGINSESSID
            int plulogIndex = indexOfCookie("PLULOGINSESSID", cookies);
            if (!TextUtils.isEmpty(plulogin) && isValidCookieValue(plulogin)) {
                Cookie cookie4 = createCookie(url, "PLULOGINSESSID", plulogin);
                if (plulogIndex == -1) {
                    cookies.add(cookie4);
                } else {
                    cookies.set(plulogIndex, cookie4);
                }
            } else {
                if (plulogIndex != -1) {
                    removeCookie(cookies, plulogIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A copy is returned so OkHttp never holds the stored list itself.
        return new ArrayList<>(cookies);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Responses without cookies leave both the store and CookieDataManager untouched.
        if (cookies == null || cookies.size() == 0) {
            return;
        }



        int p1uidIndex = indexOfCookie("p1u_id", cookies);
        int pluguestIndex = indexOfCookie("pluguest", cookies);
        int cnz_guidIndex = indexOfCookie("cnz_guid", cookies);
        int plulogIndex = indexOfCookie("PLULOGINSESSID", cookies);

        if (p1uidIndex != -1) {
            String p1uid = cookies.get(p1uidIndex).value();
            Logger2.debug("saveFromResponse"+ url.toString());
            // The logout happens before clearCookies. The list from this response is still stored
            // for the host afterwards, and any other tracked values in it are still written to
            // CookieDataManager.
            if ("-1".equals(p1uid)) {
                if(accountCache.isLogin()){
                    accountEventHandler.logout();
                }
                clearCookies();
            } else {
                CookieDataManager.getInstance().getCookieData().setP1u_id(p1uid);
            }
        } else {
            Logger2.debug("saveFromResponse not p1uid");
        }
        if (pluguestIndex != -1) {
            String pluguest = cookies.get(pluguestIndex).value();
            CookieDataManager.getInstance().getCookieData().setPluguest(pluguest);
        }
        if (cnz_guidIndex != -1) {
            String cnz_guid = cookies.get(cnz_guidIndex).value();
            CookieDataManager.getInstance().getCookieData().setCnz_guid(cnz_guid);
        }
        if (plulogIndex != -1) {
            String plulog = cookies.get(plulogIndex).value();
            CookieDataManager.getInstance().getCookieData().setPLULOGINSESSID(plulog);
        }

        // The list is copied so later changes to OkHttp's list do not reach the store. It
        // replaces, rather than merges with, what was held for this host.
        ArrayList<Cookie> list = new ArrayList<>();
        list.addAll(cookies);
        synchronized (this) {
            cookieStore.put(url.host(), list);
        }
    }
}
