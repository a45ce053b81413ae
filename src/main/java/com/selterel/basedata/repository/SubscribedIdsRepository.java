/*
 * Fetches the subscribed room ids as a JSON string and parses it with the entity mapper into
 * string ids. That list is saved in SubListCache before it is passed on. The cache is loaded as
 * soon as the repository is built, so cached ids are available before the first fetch.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.RoomSubscriptionService;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.user.cache.SubListCache;
import com.selterel.basedomain.common.StringListService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubscribedIdsRepository extends BaseRepository implements StringListService {

    private SubListCache subIdCache;

    @Inject
    public SubscribedIdsRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config,
                                   AccountCache accountCache, SubListCache subIdCache,
                                   HeaderMapInterceptor interceptor) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
        this.subIdCache = subIdCache;
        // Loading in the constructor means each new repository instance triggers its own load of
        // the cache.
        this.subIdCache.load();
    }

    @Override
    public Observable<List<String>> getStringList() {
        return apiClient.createService(RoomSubscriptionService.class)
                .getSubscriptionList()
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String json) {
                        return entityMapper.parseSubIds(json);
                    }
                })
                .doOnNext(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> subIds) {
                        // Runs before subscribers see the list, so the cache already holds the new
                        // ids when onNext arrives downstream.
                        subIdCache.saveEntries(subIds);
                    }
                });
    }

}
