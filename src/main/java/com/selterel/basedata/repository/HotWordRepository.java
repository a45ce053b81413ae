/*
 * Serves the hot word list by passing the call straight to the HotWordApi service obtained from
 * the inherited API client; the constructor only hands its dependencies to BaseRepository.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.HotWordApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.HotWordService;
import com.selterel.basedomain.entity.clean.HotWord;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class HotWordRepository extends BaseRepository implements HotWordService {

    @Inject
    public HotWordRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore useCase, AccountCache accountCache, HeaderMapInterceptor interceptor) {
        super(apiClient, entityMapper, useCase, accountCache, interceptor);
    }

    @Override
    public Observable<List<HotWord>> getHotWords() {
        // A service is requested from apiClient on every call, and the list comes back unmapped
        // from the network observable, so errors reach the subscriber unchanged.
        return apiClient.createService(HotWordApi.class).fetchHotWords();
    }
}
