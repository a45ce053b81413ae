/*
 * Fetches room data from the stream API and returns each response as a raw String Observable. Both
 * RoomRemoteApi methods build the service through the inherited apiClient and pass their arguments
 * on in the order received. No mapping, caching or scheduling happens here, so the caller chooses
 * the thread and does any parsing.
 */
package com.selterel.basedata.repository.play;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.PptvStreamApi;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedomain.common.remote.RoomRemoteApi;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;

public class PlayUrlRepository extends BaseRepository implements RoomRemoteApi {

    @Inject
    public PlayUrlRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore commonData, AccountCache userCache, HeaderMapInterceptor interceptor) {
        // Every injected collaborator goes to BaseRepository; this class keeps no fields of its
        // own.
        super(apiClient, entityMapper, commonData, userCache, interceptor);
    }


    /**
     * Builds the stream api through the api client on each call, so every request method goes
     * through a fresh lookup.
     */
    private PptvStreamApi getApiService() {
        return apiClient.createService(PptvStreamApi.class);
    }

    @Override
    public Observable<String> fetchRoomList(int limit, int skip, int status) {
        // Limit and skip come before status, matching the getFollows parameter order.
        return getApiService().getFollows(limit, skip, status);
    }

    @Override
    public Observable<String> searchRooms(String nickname, String username, int oprateType, int limit, int skip) {
        return getApiService().getStreams(nickname, username, oprateType, limit, skip);
    }
}
