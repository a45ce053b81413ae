/*
 * Answers string queries by passing the room argument to CdnMonitorApi.getCdnMonitor and returning
 * the resulting Observable<String> unchanged; no mapping, caching or error handling is added.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.CdnMonitorApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.StringQueryService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;

public class TextRepositoryImpl extends BaseRepository implements StringQueryService {

    @Inject
    public TextRepositoryImpl(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore appConfig
            , AccountCache accountCache, HeaderMapInterceptor mapInterceptor) {
        super(apiClient, entityMapper, appConfig, accountCache, mapInterceptor);
    }

    @Override
    public Observable<String> query(String room) {
        // A new CdnMonitorApi is requested from the inherited apiClient on every call, and the
        // room value goes through unmodified, null or empty included.
        return apiClient.createService(CdnMonitorApi.class).getCdnMonitor(room);
    }
}
