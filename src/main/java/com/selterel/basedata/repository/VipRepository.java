/*
 * VIP data access that combines the network ConfigApi with VipConfigCache. Single configs and
 * emojis are read straight from the cache by id, and the VIP text comes from the network. The full
 * config list can come from either source. Whichever source the full list comes from, it passes
 * through VipConfigCache.prepareResources before reaching the subscriber.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.ConfigApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.user.cache.LegacyUserCache;
import com.selterel.basedata.repository.user.cache.VipConfigCache;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class VipRepository extends BaseRepository implements VipService {

    private LegacyUserCache vipCache;

    private VipConfigCache vipConfigCache;


    @Inject
    public VipRepository(ApiClient apiClient, EntityMapper mapper, PreferenceStore preferences, AccountCache cache, HeaderMapInterceptor interceptor, LegacyUserCache vipCache, VipConfigCache vipConfigCache) {
        super(apiClient, mapper, preferences, cache, interceptor);
        this.vipCache = vipCache;
        this.vipConfigCache = vipConfigCache;
    }

    @Override
    public VipConfigs.Configs getVipConfig(int level) {
        // Returns whatever the cache holds for that level; no network lookup happens here.
        return vipConfigCache.getConfigByType(level);
    }

    @Override
    public Observable<String> getVipText() {
        // Returns the raw response string without parsing or caching it.
        return apiClient.createService(ConfigApi.class).getGamePptvList();
    }

    // From cache: falls back to the network when nothing is cached
    @Override
    public Observable<VipConfigs> getVipConfigs(boolean isFormCache) {
        // With false, the network branch is taken directly; with true, an observable that reads
        // the cache is built. Both branches then go through the final prepareResources step.
        return (!isFormCache ? apiClient.createService(ConfigApi.class)
                .getVipConfigs() : Observable.create(new Observable.OnSubscribe<VipConfigs>() {
            @Override
            public void call(Subscriber<? super VipConfigs> subscriber) {
                // The cache is read only when something subscribes, not when getVipConfigs is
                // called.
                try {
                    VipConfigs vipConfigs = vipConfigCache
                            .getVipConfigs();

                    subscriber.onNext(vipConfigs);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A cache read that throws ends the stream with onError; only a null result,
                    // not an exception, leads to the network fallback.
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<VipConfigs, Observable<VipConfigs>>() {
            @Override
            public Observable<VipConfigs> call(VipConfigs vipConfigs) {
                // A null cached value triggers a call with false, which takes the network branch,
                // so this recursion goes at most one level deep.
                return vipConfigs != null ? Observable.just(vipConfigs) : getVipConfigs(false);
            }
        })).flatMap(new Func1<VipConfigs, Observable<VipConfigs>>() {
            @Override
            public Observable<VipConfigs> call(VipConfigs vipConfigs) {
                // prepareResources returns an observable, hence flatMap; subscribers receive what
                // it emits rather than the configs as fetched.
                return vipConfigCache.prepareResources(vipConfigs);
            }
        });
    }

    @Override
    public VipConfigs.Emojis getVipEmojis(int vipType) {
        // A direct cache lookup by VIP type, with no network fallback.
        return vipConfigCache.getEmojiById(vipType);
    }

}
