/*
 * Serves user id lists from the in-memory per-type cache held by UserCacheManager, without any
 * network call. Each subscription reads the cache again, emits exactly one value and then
 * completes.
 */
package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.tga.data.entity.UserType;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class CacheUserDataSource implements UserDataSource {

    private UserCacheManager userCache;

    @Inject
    public CacheUserDataSource(UserCacheManager userCache) {
        this.userCache = userCache;
    }

    @Override
    public Observable<List<Integer>> getUsers(final UserType type, final int roomId) {
        // The cache lookup sits inside OnSubscribe, so it runs at each subscription rather than
        // when getUsers is called, and always sees the cache as it is at that moment.
        return Observable.create(new Observable.OnSubscribe<List<Integer>>() {
            @Override
            public void call(Subscriber<? super List<Integer>> subscriber) {
                UserCache cache = userCache.getCache(type);

                // An empty cache is cleared and reported as a null item, not as an empty list or
                // an error, so subscribers must treat null as meaning no cached data.
                if (cache.isCacheEmpty()) {
                    cache.clear();
                    subscriber.onNext(null);
                } else {
                    List<Integer> userIds = cache.getUserIds(roomId);
                    subscriber.onNext(userIds);
                }

                subscriber.onCompleted();
            }
        });
    }
}
