/*
 * Holds one process-wide AppInfo in memory, backed by a PreferenceStore under a fixed key, and
 * asks a listener to refresh it when it looks stale. getInstance creates the singleton lazily.
 * setStorage attaches the store, stamps the fetch time and fires the listener. get loads from the
 * store on first use and fires the listener only when more than two minutes have passed since the
 * last stamp. put replaces the value, writes it through and restamps the time. Set the listener
 * before setStorage, or that first refresh is not requested.
 */
package com.selterel.basedata.repository.cache;

import com.selterel.basedomain.entity.clean.AppInfo;
import com.selterel.basedomain.entity.clean.IAppInfoCache;
import com.selterel.basedomain.storage.PreferenceStore;

public class AppInfoCache implements IAppInfoCache {

    private static AppInfoCache instance = null;
    /**
     * Static, so it is shared across instances; it starts at 0, so a get before any setStorage or
     * put always counts as stale and fires a refresh.
     */
    private static long lastFetchTime;/*last refresh time of app info*/

    private AppInfo appInfo = null;
    private PreferenceStore storage;
    private RefreshListener refreshListener = null;
    private String key = "KEY_APPINFO";

    private AppInfoCache() {

    }

    public static AppInfoCache getInstance() {
        if (instance == null) {
            synchronized (AppInfoCache.class) {
                // The second null check inside the lock stops two racing threads from each
                // building an instance.
                if (instance == null) {
                    instance = new AppInfoCache();
                }
            }
        }
        return instance;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setStorage(PreferenceStore storage) {
        this.storage = storage;
        lastFetchTime = System.currentTimeMillis();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public synchronized AppInfo get() {
        if (appInfo == null) {
            appInfo = storage != null ? (AppInfo) storage.getObject(key) : null;
        }
        // 2 * 60 * 1000 is two minutes in ms. For example, with a stamp at t=0, a get at t=130000
        // fires and restamps, so a get at t=200000 does not. The refresh only notifies; the cached
        // value is still returned unchanged.
        if (System.currentTimeMillis() - lastFetchTime > 2 * 60 * 1000) {
            lastFetchTime = System.currentTimeMillis();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
        // When neither memory nor the store holds a value, an empty AppInfo is cached so callers
        // never get null; it is not written to the store.
        if (appInfo == null) {
            appInfo = new AppInfo();
        }
        return appInfo;
    }

    @Override
    public synchronized boolean put(AppInfo clientInfo) {
        this.appInfo = clientInfo;
        if (storage != null) {
            storage.putObject(key, clientInfo);
        }
        lastFetchTime = System.currentTimeMillis();
        return false;
    }


    public interface RefreshListener {
        void onRefresh();
    }
}
