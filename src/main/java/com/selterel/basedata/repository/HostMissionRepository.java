package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.HostMissionApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.HostMissionService;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;

/**
 * Thin repository with one call. The mission status response is returned with no envelope
 * unwrapping.
 */
public class HostMissionRepository extends BaseRepository implements HostMissionService {

    @Inject
    public HostMissionRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore preferenceStore, AccountCache accountCache, HeaderMapInterceptor headerMapInterceptor) {
        super(apiClient, entityMapper, preferenceStore, accountCache, headerMapInterceptor);
    }

    private HostMissionApi getHostMissionApi() {
        // A new proxy is created on every call, as in HomeRepository.
        return apiClient.createService(HostMissionApi.class);
    }

    @Override
    public Observable<HostMissionEntity> getHostMission(int type) {
        return getHostMissionApi().getHostMissionStatus(type);
    }
}
