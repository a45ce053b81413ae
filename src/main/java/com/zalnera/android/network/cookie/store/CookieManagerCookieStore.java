package com.zalnera.android.network.cookie.store;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies in the system's CookieManager, so the app's requests and its web pages share
 * one sign-in.
 */
public class CookieManagerCookieStore implements CookieStore {

    public CookieManagerCookieStore(Context context) {
    }

    private static CookieManager manager() {
        try {
            return CookieManager.getInstance();
        } catch (Exception e) {
            LogUtils.error("cookie manager: " + e);
            return null;
        }
    }

    @Override
    public void add(HttpUrl url, List<Cookie> cookies) {
        CookieManager manager = manager();
        if (manager == null || cookies == null) {
            return;
        }
        for (Cookie cookie : cookies) {
            manager.setCookie(url.toString(), cookie.toString());
        }
        manager.flush();
    }

    @Override
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        CookieManager manager = manager();
        String header = manager == null ? null : manager.getCookie(url.toString());
        if (TextUtils.isEmpty(header)) {
            return cookies;
        }
        for (String pair : header.split(";")) {
            Cookie cookie = Cookie.parse(url, pair.trim());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public boolean removeAll() {
        CookieManager manager = manager();
        if (manager == null) {
            return false;
        }
        manager.removeAllCookies(null);
        manager.flush();
        return true;
    }
}
