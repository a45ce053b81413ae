package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

/**
 * The badge repository of the live-room graph (DataModule binds it); it holds no requests yet.
 */
public class BadgeRepositoryImpl extends BaseRepository {

    /**
     * All five collaborators pass to BaseRepository in the order received. This class adds no
     * fields or requests of its own.
     */
    public BadgeRepositoryImpl(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config, AccountCache accountCache, HeaderMapInterceptor interceptor) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
    }
}
