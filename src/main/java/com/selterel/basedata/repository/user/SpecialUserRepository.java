/*
 * Works out a user's type in a room and supplies per-type user id lists from two data sources.
 * getUserType walks every UserType in declared order, treating COMMON as always held and asking
 * isUserTypeAllowed about the others, and it emits the first match. isUserTypeAllowed reads the
 * special source. When that source has no list, it answers false at once and, if shouldRequest
 * allows, starts a background load from the primary source. shouldRequest keeps recentRequests at
 * 50 entries or fewer, so each room and type pair is loaded at most once per two minutes.
 */
package com.selterel.basedata.repository.user;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.user.datasource.UserDataSources;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SpecialUserRepository extends BaseRepository implements UserTypeService {

    private UserDataSources dataSource;
    /**
     * With access order set to true, each get or put moves an entry to the end, so iteration
     * starts at the least recently used request.
     */
    private LinkedHashMap<SpecialUserDataReq, Long> recentRequests = new LinkedHashMap<SpecialUserDataReq, Long>(0, 0.75f, true);/*使用accessOrder*/

    @Inject
    public SpecialUserRepository(UserDataSources dataSource, ApiClient apiClient
            , EntityMapper entityMapper, PreferenceStore commonData,
                                 AccountCache userCache,
                                 HeaderMapInterceptor interceptor) {
        super(apiClient, entityMapper, commonData, userCache, interceptor);
        this.dataSource = dataSource;
    }

    /**
     * 判断是否需要重新请求该房间该类型的用户列表，同一请求两分钟内只请求一次
     *
     * @param usertype 用户类型
     * @param roomId   房间id
     * @return true・需要请求，false ・不请求
     */
    private synchronized boolean shouldRequest(UserType usertype, int roomId) {
        // The default of true covers a room and type pair that has never been seen.
        boolean shouldRequest = true;
        SpecialUserDataReq request = new SpecialUserDataReq();
        request.setUserType(usertype);
        request.setRoomid(roomId);
        // containsKey does not count as an access, but the get on the next line does, so a repeat
        // query moves the entry to the end even when no request follows.
        if (recentRequests.containsKey(request)) {
            // For example, an entry stored at t=0 gives false when asked at t=90000. Asked at
            // t=130000 it gives true, and the put below resets its timestamp.
            shouldRequest = System.currentTimeMillis() - recentRequests.get(request) > 2 * 60 * 1000;
        }

        if (shouldRequest) {
            recentRequests.put(request, System.currentTimeMillis());
        }
        // One call adds at most one entry, so removing the single eldest entry keeps the size at
        // 50. The entry just put is last in order and is never the one removed.
        if (recentRequests.size() > 50) {/*if > 50, remove the least recently accessed entry*/
            Iterator it = recentRequests.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<SpecialUserDataReq, Long> min = (Map.Entry<SpecialUserDataReq, Long>) it.next();
                SpecialUserDataReq min_key = min.getKey();
                recentRequests.remove(min_key);
            }
        }

        return shouldRequest;
    }

    @Override
    public Observable<UserType> getUserType(final int roomId, final int userId) {
        // concatMap subscribes to one type's check at a time, and first() unsubscribes after the
        // first emitted type, so later types are never queried.
        return Observable.from(UserType.values())
                .concatMap(new Func1<UserType, Observable<UserType>>() {
                    @Override
                    public Observable<UserType> call(final UserType type) {
                        // COMMON ends the search when it is reached, so only types declared before
                        // it are checked against the lists.
                        if (type == UserType.COMMON) {
                            return Observable.just(type);
                        }
                        return isUserTypeAllowed(type, roomId, userId)
                                .flatMap(new Func1<Boolean, Observable<UserType>>() {
                                    @Override
                                    public Observable<UserType> call(Boolean aBoolean) {
                                        // An empty Observable lets concatMap move on to the next
                                        // type.
                                        return aBoolean ? Observable.just(type) : Observable.<UserType>empty();
                                    }
                                });
                    }
                })
                .first();
    }

    @Override
    public Observable<List<Integer>> getUserIdsByType(UserType type, int roomId) {
        // Reads straight from the primary source, with no throttling or fallback.
        return dataSource.getPrimary().getUsers(type, roomId);
    }

    public Observable<Boolean> isUserTypeAllowed(final UserType type, final int roomId, final int userId) {
        // A null list from the special source means nothing is known yet for this room and type.
        return dataSource.getSpecial().getUsers(type, roomId)
                .flatMap(new Func1<List<Integer>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Integer> user) {
                        if (user == null) {
                            // The throttle is consulted only on a miss, so lookups that find a
                            // list never touch recentRequests.
                            return shouldRequest(type, roomId)
                                    ? Observable.create(new Observable.OnSubscribe<Boolean>() {
                                @Override
                                public void call(Subscriber<? super Boolean> subscriber) {
                                    // false is emitted before the fetch starts, so the caller
                                    // never waits on the network; the fetch is not tied to the
                                    // subscriber and so runs on after it ends.
                                    subscriber.onNext(false);
                                    // Runs on the io scheduler; the list it emits is not passed to
                                    // this subscriber.
                                    dataSource.getPrimary()
                                            .getUsers(type, roomId)
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new SafeSubscriber<List<Integer>>());
                                    subscriber.onCompleted();
                                }
                            })
                                    : Observable.just(false);
                        } else {
                            // For example, list [3, 8] with userId 8 gives true. contains boxes
                            // userId to an Integer, so the comparison is by value.
                            return Observable.just(user.contains(userId));
                        }
                    }
                });
    }
}
