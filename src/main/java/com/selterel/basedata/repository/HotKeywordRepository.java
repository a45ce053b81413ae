/*
 * Fetches the list of hot search keywords by building a SearchHotWordApi service from the
 * ApiClient inherited from BaseRepository and handing back that service's observable without
 * mapping, caching or error handling.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.SearchHotWordApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.SearchHotService;
import com.selterel.basedomain.entity.clean.search.SearchHotKeywords;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Holds no state of its own; all five constructor arguments go straight to BaseRepository.
 */
public class HotKeywordRepository extends BaseRepository implements SearchHotService {


    @Inject
    public HotKeywordRepository(ApiClient apiClient, EntityMapper mapper, PreferenceStore preferences, AccountCache cache, HeaderMapInterceptor interceptor) {
        super(apiClient, mapper, preferences, cache, interceptor);
    }

    @Override
    public Observable<List<SearchHotKeywords>> getHotKeywords() {
        // createService is called on each invocation instead of being kept in a field, and the
        // emitted list is exactly what the API produces.
        return apiClient.createService(SearchHotWordApi.class).getHotKeywords();
    }


}
