package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.PptvStreamApi;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.PPStreamService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;

/**
 * Reads the host app's stream lists and follows through {@link PptvStreamApi}.
 */
public class PPStreamRepository extends BaseRepository implements PPStreamService {

    /**
     * Dagger builds this through the annotated constructor. The arguments go to BaseRepository,
     * which holds the apiClient the requests use.
     */
    @Inject
    public PPStreamRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config
            , AccountCache accountCache, HeaderMapInterceptor interceptor) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
    }

    @Override
    public Observable<String> getStreams(String sortBy, String type, int startIndex, int maxResults, int offline) {
        // createService is called on every request. Paging is by startIndex and maxResults, and
        // results arrive as a String.
        return apiClient.createService(PptvStreamApi.class).getStreams(sortBy, type, startIndex, maxResults, offline);
    }

    @Override
    public Observable<String> getFollows(int uid, int startIndex, int maxResults) {
        return apiClient.createService(PptvStreamApi.class).getFollows(uid, startIndex, maxResults);
    }
}
