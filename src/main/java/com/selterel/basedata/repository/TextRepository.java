/*
 * Raw string access over PptvApi. Two methods return Observables and three return Retrofit Calls,
 * which stay idle until the caller executes or enqueues them. No response is parsed. Each
 * interface method maps to exactly one API method, even where the two names differ.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.PptvApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.RawStringService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import retrofit2.Call;

import rx.Observable;

public class TextRepository extends BaseRepository implements RawStringService {
    @Inject
    public TextRepository(ApiClient apiClient, EntityMapper mapper, PreferenceStore preferences, AccountCache cache, HeaderMapInterceptor interceptor) {
        super(apiClient, mapper, preferences, cache, interceptor);
    }

    /**
     * Shared by every method below; createService is invoked on each use rather than held in a
     * field.
     */
    private PptvApi textApi() {
        return apiClient.createService(PptvApi.class);
    }

    @Override
    public Observable<String> getRawString() {
        return textApi().getBanners();
    }

    @Override
    public Observable<String> queryRawString(String liveRoomId) {
        // The room id is forwarded as given; nothing here checks it for null or empty.
        return textApi().getColumns(liveRoomId);
    }

    @Override
    public Call<String> getRawCall() {
        // A Retrofit Call does nothing until execute() or enqueue() is called, and a single Call
        // can be executed only once, so a retry needs clone() or a new call from this method.
        return textApi().getBannersCall();
    }

    @Override
    public Call<String> postRawCall(String url) {
        // The url string is passed straight to getColumnsCall without being checked.
        return textApi().getColumnsCall(url);
    }

    @Override
    public Call<String> deleteRawCall(String url) {
        // Forwards the url to getChannel; the returned Call follows the same one-execution rule as
        // the others.
        return textApi().getChannel(url);
    }


}
