/*
 * Fetches live-room status and play-URL definition lists through LiveService. Both definition-list
 * paths map the raw response with entityMapper.convertDefinitionList and then replace the current
 * definitions with those of the default line. The cached variant can first wait 3 seconds, and it
 * passes either null or a timestamp as the second request argument. After mapping, it saves the
 * result in urlCache under the room id's string form.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.LiveService;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.RoomLiveService;
import com.selterel.basedomain.entity.clean.RoomLiveState;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.f.RetryWithDelay;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class LivePlayUrlRepository extends BaseRepository implements RoomLiveService {

    /**
     * Checked for null before the save step, so without it the cached path still emits lists but
     * stores nothing.
     */
    private LocalStorageService urlCache;

    @Inject
    public LivePlayUrlRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore config, AccountCache accountCache, HeaderMapInterceptor interceptor, LocalStorageService urlCache) {
        super(apiClient, entityMapper, config, accountCache, interceptor);
        this.urlCache = urlCache;
    }

    @Override
    public Observable<RoomLiveState> getRoomLiveState(Object roomId) {
        // A single request with no retry and no mapping, unlike the two definition-list calls
        // below.
        return apiClient.createService(LiveService.class).getLiveStatus(roomId);
    }

    @Override
    public Observable<DefinitionList> getDefinitionList(Object roomId, Object status) {
        // retryWhen sits before the maps, so only failures of the request itself are retried. An
        // error thrown by the mapper or by the line-selection step goes straight to the
        // subscriber.
        return apiClient.createService(LiveService.class).getLivePlayUrl(roomId, status)
                .retryWhen(new RetryWithDelay(-1))
                .map(new Func1<String, DefinitionList>() {
                    @Override
                    public DefinitionList call(String s) {
                        return entityMapper.convertDefinitionList(s);
                    }
                }).map(new Func1<DefinitionList, DefinitionList>() {//取默认线路的清晰度列表
                    @Override
                    public DefinitionList call(DefinitionList definitionList) {
                        List<DefinitionList.Definition> definitions = null;
                        int def = definitionList.getDefaultLine();
                        List<DefinitionList.Urls> urlList = definitionList.getDefinitions();
                        if (def < urlList.size()) {
                            definitions = urlList.get(def).getList();
                        }
                        // A selected line whose list is null keeps whatever definition list the
                        // mapper produced.
                        if (definitions != null) {
                            definitionList.setDefinition(definitions);
                        }
                        return definitionList;
                    }
                });
    }

    /**
     * Emits one DefinitionList per subscription. With noDelay, the request is sent at once with a
     * null second argument. Otherwise it waits 3 seconds and sends a millisecond timestamp.
     */
    @Override
    public Observable<DefinitionList> getDefinitionListCached(final Object roomId, boolean noDelay) {
        Logger2.log("GetLivePlayUrl: GetLivePlayUrl");
        // a non-zero timestamp delays the request by 3 seconds
        return Observable.just(noDelay ? 0l : System.currentTimeMillis())
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long timestamp) {
                        // Emits a single null, so in the noDelay case the request below carries
                        // null, not 0.
                        Observable<Long> idleObservable = Observable.just(null);
                        // The timestamp sent is the one read when getDefinitionListCached was
                        // called, not after the wait, because just() evaluates its argument
                        // immediately. In this branch, delay emits on RxJava's computation
                        // scheduler, so the next flatMap runs on that thread.
                        return (timestamp > 0 ? Observable.just(timestamp).delay(3000, TimeUnit.MILLISECONDS) : idleObservable).map(new Func1<Long, Object>() {
                            @Override
                            public Object call(Long timestamp) {
                                return timestamp;
                            }
                        });
                    }
                })
                .flatMap(new Func1<Object, Observable<DefinitionList>>() {
                    @Override
                    public Observable<DefinitionList> call(Object timestamp) {
                        // Same retry, map and default-line chain as getDefinitionList, followed by
                        // a save step.
                        return apiClient.createService(LiveService.class).getLivePlayUrl(roomId, timestamp)
                                .retryWhen(new RetryWithDelay(-1))
                                .map(new Func1<String, DefinitionList>() {
                                    @Override
                                    public DefinitionList call(String s) {
                                        return entityMapper.convertDefinitionList(s);
                                    }
                                }).map(new Func1<DefinitionList, DefinitionList>() {//取默认线路的清晰度列表
                                    @Override
                                    public DefinitionList call(DefinitionList definitionList) {
                                        List<DefinitionList.Definition> definitions = null;
                                        int def = definitionList.getDefaultLine();
                                        List<DefinitionList.Urls> urlList = definitionList.getDefinitions();
                                        if (def < urlList.size()) {
                                            definitions = urlList.get(def).getList();
                                        }
                                        if (definitions != null) {
                                            definitionList.setDefinition(definitions);
                                        }
                                        return definitionList;
                                    }
                                }).map(new Func1<DefinitionList, DefinitionList>() {
                                    @Override
                                    public DefinitionList call(DefinitionList definitionList) {
                                        //storage
                                        if (urlCache != null) {
                                            urlCache.saveDefinitions(String.valueOf(roomId), definitionList);
                                        }
                                        return definitionList;
                                    }
                                });
                    }

                });
    }
}
