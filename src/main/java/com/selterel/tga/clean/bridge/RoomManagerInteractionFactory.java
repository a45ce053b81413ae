/*
 * Dagger-style factory that builds a new RoomManagerInteraction on each get(). It takes the
 * UserCacheManager from its provider at that moment.
 */
package com.selterel.tga.clean.bridge;

import com.selterel.basedata.repository.user.cache.UserCacheManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RoomManagerInteractionFactory
        implements Factory {

    private final Provider<UserCacheManager> userCacheProvider;

    public RoomManagerInteractionFactory(Provider<UserCacheManager> userCacheProvider) {
        assert userCacheProvider != null;
        this.userCacheProvider = userCacheProvider;
    }

    /**
     * This static entry point wraps the provider and returns the factory as its typed
     * Factory<RoomManagerInteraction> view.
     */
    public static Factory<RoomManagerInteraction> create(Provider<UserCacheManager> userCacheProvider) {
        return new RoomManagerInteractionFactory(userCacheProvider);
    }

    public RoomManagerInteraction newInstance() {
        return new RoomManagerInteraction(userCacheProvider.get());
    }

    @Override
    public Object get () {
        return newInstance();
    }
}
