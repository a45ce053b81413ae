/*
 * Holds the dependencies shared by the repositories in this package and exposes three of them
 * through ServiceContext. Subclasses pass the API client, entity mapper, preference store, account
 * cache and header interceptor up through the constructor. They then read the protected fields
 * directly, mostly apiClient to create service interfaces.
 */
package com.selterel.basedata.repository;

import com.google.gson.Gson;
import com.selterel.basedata.cache.MemoryCache;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.storage.ObjectStore;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

public class BaseRepository implements ServiceContext {
    protected ApiClient apiClient;
    protected EntityMapper entityMapper;
    protected PreferenceStore config;
    protected HeaderMapInterceptor interceptor;
    protected Gson gson;
    protected AccountCache accountCache;

    @Inject
    public BaseRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config, AccountCache accountCache,
                          HeaderMapInterceptor interceptor) {
        this.apiClient = apiClient;
        this.entityMapper = entityMapper;
        this.config = config;
        this.interceptor = interceptor;
        // Each repository instance gets its own Gson; it is not injected like the other fields.
        gson = new Gson();
        this.accountCache = accountCache;
    }

    @Override
    public PreferenceStore getDataCache() {
        return config;
    }

    @Override
    public AccountCache getAccountCache() {
        return this.accountCache;
    }

    @Override
    public ObjectStore getSharedStore() {
        // Unlike the other two getters, this returns the process-wide MemoryCache singleton, so
        // every repository sees the same object store.
        return MemoryCache.getInstance();
    }
}
