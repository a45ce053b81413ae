package com.selterel.basedata.repository.user.cache;

import javax.inject.Inject;

/**
 * UserCacheImpl of the live-room graph, given userCache, userCache2, userCache3 by its members injector.
 */
public class UserCacheImpl {
    @Inject
    UserCache userCache;
    @Inject
    UserCache userCache2;
    @Inject
    UserCache userCache3;

    public UserCacheImpl() {
    }
}
