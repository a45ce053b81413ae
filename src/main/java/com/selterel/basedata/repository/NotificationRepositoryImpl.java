/*
 * Serves room activity and notification data by turning each call into a RoomApi request obtained
 * from apiClient through service(). The online count arrives as a string and is converted by the
 * inherited entityMapper, while room activity and room ids are returned as the API gives them.
 * Notifications go through a chain: a one-item trigger, a request whose body is converted by
 * MsgPackMapConvert, then parsing into a Notifications object.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.entity.mapper.MsgPackMapConvert;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.RoomApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.RoomActService;
import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class NotificationRepositoryImpl extends BaseRepository implements RoomActService {

    @Inject
    public NotificationRepositoryImpl(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore appConfig
            , AccountCache accountCache, HeaderMapInterceptor mapInterceptor) {
        super(apiClient, entityMapper, appConfig, accountCache, mapInterceptor);
    }

    /**
     * Creates the RoomApi on every call instead of holding one, so each method asks apiClient
     * afresh.
     */
    private RoomApi service() {
        return apiClient.createService(RoomApi.class);
    }

    @Override
    public Observable<Integer> getActCount(int roomId) {
        return service().getOnlineCount(roomId).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                // The raw response string becomes whatever covertOnlineCount returns for it.
                return entityMapper.covertOnlineCount(s);
            }
        });
    }

    @Override
    public Observable<RoomActInfo> getRoomAct(Object appkey) {
        return service().getRoomActivity(appkey);
    }

    @Override
    public Observable<Notifications> getNotifications(Object platform, Object deviceId) {
        // The single true item only starts the chain at subscription time, so the RoomApi lookup
        // and request inside flatMap happen per subscriber rather than when this method is called.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // onNext can throw if the downstream subscriber throws; the exception is printed
                // and forwarded as onError instead of escaping the source.
                try {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<Boolean, Observable<String>>() {
            @Override
            public Observable<String> call(Boolean s) {
                // platform and deviceId are captured by the anonymous class, so they must be
                // effectively final; the third request argument is always null here.
                return service().getAppNotifications(platform, deviceId, null)
                        .map(new MsgPackMapConvert());
            }
        }).map(new Func1<String, Notifications>() {
            @Override
            public Notifications call(String s) {
                // The converted string is handed to the mapper, and its result is the item each
                // subscriber finally receives.
                return entityMapper.parseNotifications(s);
            }
        });
    }

    @Override
    public Observable<List<RoomIdEntity>> getRoomIds(String appKey) {
        return service().getRoomIds(appKey);
    }
}
