/*
 * Dagger-style factory that builds a fresh AppInfoUseCase on every get. It pulls each constructor
 * dependency from its Provider at that moment and then runs member injection on the finished
 * object. create is the static entry point; it only forwards its arguments to the constructor. No
 * instance is cached, so two get calls return two separate use cases, each with its own
 * AppInfoLoader.
 */
package com.selterel.basedomain.biz.appinfo;

import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.time.ServerTime;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInfoUseCaseFactory implements Factory<AppInfoUseCase> {
    private final MembersInjector<AppInfoUseCase> membersInjector;

    private final Provider<PlaybackService> threadProvider;

    private final Provider<LocalStorageService> cacheStoreProvider;

    private final Provider<ServerTime> timeOffsetProvider;

    private final Provider<SocialService> serverApiProvider;

    public AppInfoUseCaseFactory(
            MembersInjector<AppInfoUseCase> membersInjector,
            Provider<PlaybackService> threadProvider,
            Provider<LocalStorageService> cacheStoreProvider,
            Provider<ServerTime> timeOffsetProvider,
            Provider<SocialService> serverApiProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert threadProvider != null;
        this.threadProvider = threadProvider;
        assert cacheStoreProvider != null;
        this.cacheStoreProvider = cacheStoreProvider;
        assert timeOffsetProvider != null;
        this.timeOffsetProvider = timeOffsetProvider;
        assert serverApiProvider != null;
        this.serverApiProvider = serverApiProvider;
    }

    @Override
    public AppInfoUseCase get() {
        return newInstance();
    }

    public static Factory<AppInfoUseCase> create(
            MembersInjector<AppInfoUseCase> membersInjector,
            Provider<PlaybackService> threadProvider,
            Provider<LocalStorageService> cacheStoreProvider,
            Provider<ServerTime> timeOffsetProvider,
            Provider<SocialService> serverApiProvider) {
        return new AppInfoUseCaseFactory(
                membersInjector, threadProvider, cacheStoreProvider, timeOffsetProvider, serverApiProvider);
    }

    /**
     * Providers are queried in the order the AppInfoUseCase constructor takes them, and the result
     * of each get is passed on directly.
     */
    public AppInfoUseCase newInstance() {
        AppInfoUseCase instance =
                new AppInfoUseCase(
                        threadProvider.get(),
                        cacheStoreProvider.get(),
                        timeOffsetProvider.get(),
                        serverApiProvider.get());
        // Member injection runs after construction, so anything it sets is not yet available
        // inside the AppInfoUseCase constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
