package com.selterel.base;

import android.content.Context;

import com.selterel.base.http.client.HttpClient;
import com.selterel.base.network.NetInterface;
import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedomain.config.AppInfo2;

/**
 * What the host gives the live rooms at start: its network, data store, app info and context.
 */
public class EventTracker {
    /**
     * One instance per process, created with the class.
     */
    private static final EventTracker instance = new EventTracker();

    private HttpClient httpClient;
    private AppInfo2 appInfo;

    public static EventTracker getInstance() {
        return instance;
    }

    /**
     * Every call replaces all settings, including with nulls the builder left unset. A client
     * taken earlier keeps its old network, because each init builds a new one.
     */
    public void init(Builder builder) {
        appInfo = builder.appInfo;
        httpClient = builder.netInterface == null ? null : new HttpClient(builder.netInterface);
        BaseContext.getInstance().init(builder.context, builder.dataStore);
    }

    /**
     * Null until the host has handed in its network.
     */
    public HttpClient getHttpClient() {
        return httpClient;
    }

    public AppInfo2 getAppInfo() {
        return appInfo;
    }

    /**
     * Nothing is required; any field left unset reaches init as null.
     */
    public static class Builder {
        private NetInterface netInterface;
        private AppDataStore dataStore;
        private AppInfo2 appInfo;
        private Context context;

        public Builder netInterface(NetInterface netInterface) {
            this.netInterface = netInterface;
            return this;
        }

        public Builder dataStore(AppDataStore dataStore) {
            this.dataStore = dataStore;
            return this;
        }

        public Builder appInfo(AppInfo2 appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }
    }
}
