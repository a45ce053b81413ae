/*
 * Keeps, per full request URL, the Cache-Control and Expires headers of successful responses in a
 * lazily created process-wide instance. storeResponse records an entry only when both headers are
 * present and Expires is not "-1", and a later response for the same URL replaces the entry.
 * getCachedEntry returns the entry for a request's URL, or null if none, after overwriting its
 * Cache-Control with the request's own directives.
 */
package com.selterel.basedata.net.api2;

import android.text.TextUtils;

import com.selterel.utils.log.Logger2;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 按URL保存响应的《Cache-Control》和《Expires》头
 */

public class ResponseCacheManager {

    /**
     * Created lazily under the class lock by getInstance; every caller shares this one instance.
     */
    static ResponseCacheManager instance;
    /**
     * Keyed by the complete URL string including the query, so URLs that differ only in parameters
     * get separate entries.
     */
    private LinkedHashMap<String, HttpCacheEntry> cacheMap = new LinkedHashMap<>();

    public static ResponseCacheManager getInstance() {
        synchronized (ResponseCacheManager.class) {
            if (instance == null) {
                instance = new ResponseCacheManager();
            }
            return instance;
        }
    }

    /**
     * The request's CacheControl is written into the stored entry itself, so later lookups for the
     * same URL see the directives of the most recent request.
     */
    public HttpCacheEntry getCachedEntry(Request request) {
        HttpCacheEntry entry = null;
        String key = request.url().url().toString();
        if (cacheMap == null || !cacheMap.containsKey(key)) {
            return entry;
        }
        entry = cacheMap.get(key);
        CacheControl cacheControl = request.cacheControl();
        if (cacheControl != null && entry != null) {
            entry.setCacheControl(cacheControl.toString());
        }
        try {
            new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
            cacheMap.remove(key);
            entry = null;
        }
        return entry;
    }

    /**
     * Failed responses are ignored, as are those lacking either header, so an Expires of "-1" or
     * an empty Cache-Control leaves any earlier entry for the URL in place.
     */
    public void storeResponse(Response response) {
        if (response == null || !response.isSuccessful()) {
            return;
        }
        String expires = response.header("Expires");
        if (TextUtils.isEmpty(expires) || "-1".equals(expires)) {
            return;
        }

        String cacheControl = response.header("Cache-Control");
        if (TextUtils.isEmpty(cacheControl)) {
            return;
        }

        HttpCacheEntry entry = new HttpCacheEntry();
        entry.setCacheControl(cacheControl);
        entry.setExpires(expires);
        String key = response.request().url().url().toString();

        cacheMap.put(key, entry);
        Logger2.info("HttpCacheMap:cache" + response.cacheResponse());
    }

    /**
     * Inner class, so each entry is tied to the manager instance that created it.
     */
    public class HttpCacheEntry {
        String cacheControl;
        String expires;

        public String getCacheControl() {
            return cacheControl;
        }

        public void setCacheControl(String cacheControl) {
            this.cacheControl = cacheControl;
        }

        public void setExpires(String expires) {
            this.expires = expires;
        }
    }

}
