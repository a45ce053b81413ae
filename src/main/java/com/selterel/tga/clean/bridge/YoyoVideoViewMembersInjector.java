/*
 * Performs field injection for YoyoVideoViewImpl, setting the player and the entity mapper. On
 * every injectMembers call it asks the two providers given at construction for a value.
 */
package com.selterel.tga.clean.bridge;

import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.tga.clean.player.PlayerView;

import dagger.MembersInjector;

/**
 * yoyo视频播放器强制依赖注入类
 */

public final class YoyoVideoViewMembersInjector implements MembersInjector<YoyoVideoViewImpl> {
    private final javax.inject.Provider<PlayerView> presenterProvider;

    private final javax.inject.Provider<EntityMapper> entityMapperProvider;

    public YoyoVideoViewMembersInjector(javax.inject.Provider<PlayerView> presenterProvider,
                                    javax.inject.Provider<EntityMapper> entityMapperProvider) {
        // These null checks run only when JVM assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert entityMapperProvider != null;
        this.entityMapperProvider = entityMapperProvider;
    }

    @Override
    public void injectMembers(YoyoVideoViewImpl instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes straight into the protected fields, which works because this injector is in the
        // same package as YoyoVideoViewImpl.
        instance.presenter = presenterProvider.get();
        instance.entityMapper = entityMapperProvider.get();
    }

    public static MembersInjector<YoyoVideoViewImpl> create(javax.inject.Provider<PlayerView> presenterProvider,
                                                    javax.inject.Provider<EntityMapper> entityMapperProvider) {
        return new YoyoVideoViewMembersInjector(presenterProvider, entityMapperProvider);
    }
}
