/*
 * Hands out the user id cache that matches a UserType. The three cache fields are filled by field
 * injection as Lazy handles, so each cache is obtained from its provider only when it is first
 * requested and then reused.
 */
package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.tga.data.entity.UserType;

import javax.inject.Inject;

@ApplicationScope
public class UserCacheManager {
    @Inject
    @UserCacheQualifier
    dagger.Lazy<UserCache> specialUserCache;
    @Inject
    @UserCacheQualifier
    dagger.Lazy<UserCache> roomManagerCache;
    @Inject
    @UserCacheQualifier
    dagger.Lazy<UserCache> superManagerCache;

    @Inject
    public UserCacheManager() {

    }

    public UserCache getCache(UserType type) {
        UserCache cache = null;
        // A null type throws NullPointerException at the switch; any type other than the three
        // listed gets a new NullUserCache on every call.
        switch (type) {
            case SPECIAL_USER:
                cache = specialUserCache.get();
                break;
            case ROOM_MANAGER:
                cache = roomManagerCache.get();
                break;
            case SUPER_MANAGER:
                cache = superManagerCache.get();
                break;
            default:
                cache = new NullUserCache();

        }
        return cache;
    }
}
