/*
 * Wraps one java.net.CookieManager that accepts every cookie and exposes its store through the
 * CookieStore interface, so add, get, remove and the list calls all delegate to that manager's
 * store. Url-based helpers sit beside them: put feeds response headers into the manager, and
 * get(url, headers) and getCookieList ask it for the Cookie header that matches a url. Each method
 * first re-creates the manager if the field is null, so all calls on an instance share one
 * manager. Instances come only from the private constructor, through a lazily created single
 * instance.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieUtil implements CookieStore {

    private static CookieUtil instance;

    /**
     * A null store makes CookieManager use its default in-memory store, and ACCEPT_ALL keeps
     * cookies from any domain.
     */
    private CookieManager mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private CookieUtil() {

    }

    public void add(URI uri, HttpCookie cookie) {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        mCookieManager.getCookieStore().add(uri, cookie);
    }

    public List<HttpCookie> get(URI uri) {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        return mCookieManager.getCookieStore().get(uri);
    }

    /**
     * Returns null when url is empty or requestHeaders is null; otherwise a new map that holds at
     * most the "Cookie" entry, left out when the manager returns nothing. URI.create throws
     * IllegalArgumentException on a malformed url.
     */
    public synchronized Map<String, List<String>> get(String url,
                                         Map<String, List<String>> requestHeaders)
            throws IOException {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }

        Map<String, List<String>> result = null;
        if (!TextUtils.isEmpty(url) && requestHeaders != null) {
            result = new HashMap<String, List<String>>();
            Map<String, List<String>> objMap = mCookieManager.get(
                    URI.create(url), requestHeaders);
            if (objMap != null && !objMap.isEmpty()) {
                List<String> cookie = objMap.get("Cookie");
                result.put("Cookie", cookie);
            }
        }
        return result;
    }

    /**
     * Joins the manager's "Cookie" values with ';', so ["a=1", "b=2"] gives "a=1;b=2". Returns
     * null for an empty url and "" when no cookie matches.
     */
    public synchronized String getCookieList(String url) throws IOException {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            // Request headers start empty because only the stored cookies decide the result.
            Map<String, List<String>> requestHeaders = new HashMap<String, List<String>>();
            Map<String, List<String>> objMap = mCookieManager.get(
                    URI.create(url), requestHeaders);
            StringBuilder builder = new StringBuilder();
            if (objMap != null && !objMap.isEmpty()) {
                List<String> values = objMap.get("Cookie");
                for (String value : values) {
                    if (builder.length() != 0) {
                        builder.append(";");
                    }
                    builder.append(value);
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public CookieStore getCookieStore() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        return mCookieManager.getCookieStore();
    }

    public List<HttpCookie> getCookies() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        return mCookieManager.getCookieStore().getCookies();
    }

    public List<URI> getURIs() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        return mCookieManager.getCookieStore().getURIs();
    }

    /**
     * The manager reads the cookie headers in responseHeaders and stores them under the url; an
     * empty url stores nothing.
     */
    public synchronized void put(String url, Map<String, List<String>> responseHeaders)
            throws IOException {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        if (!TextUtils.isEmpty(url)) {
            mCookieManager.put(URI.create(url), responseHeaders);
        }
    }

    public boolean remove(URI uri, HttpCookie cookie) {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        return mCookieManager.getCookieStore().remove(uri, cookie);
    }

    public boolean removeAll() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        return mCookieManager.getCookieStore().removeAll();
    }

    /**
     * Checks for null both outside and inside the class lock, so the lock is only taken while no
     * instance exists yet.
     */
    private static CookieUtil getInstance() {
        if (instance == null) {
            synchronized (CookieUtil.class) {
                if (instance == null) {
                    instance = new CookieUtil();
                }
            }
        }
        return instance;
    }


}
