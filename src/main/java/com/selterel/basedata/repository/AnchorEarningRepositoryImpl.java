package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.LiveRoomApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.AnchorEarningService;
import com.selterel.basedomain.entity.clean.AnchorEarningIsLiveEntity;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Fetches the live state for anchor earnings via LiveRoomApi, with no mapping step.
 */
public class AnchorEarningRepositoryImpl extends BaseRepository implements AnchorEarningService {

    @Inject
    public AnchorEarningRepositoryImpl(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore appConfig
            , AccountCache accountCache, HeaderMapInterceptor mapInterceptor) {
        super(apiClient, entityMapper, appConfig, accountCache, mapInterceptor);
    }

    @Override
    public Observable<List<AnchorEarningIsLiveEntity>> getAnchorEarnings(String rooms) {
        // The rooms string is passed through as given; it is not split or validated here, and the
        // API is created per call.
        return apiClient.createService(LiveRoomApi.class).getLiveRooms(rooms);
    }

}
