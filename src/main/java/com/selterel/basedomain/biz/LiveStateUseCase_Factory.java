/*
 * Creates LiveStateUseCase objects on demand for Dagger, wiring in a RoomLiveService taken from
 * the provider through the constructor and then handing the instance to the members injector.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomLiveService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStateUseCase_Factory implements Factory<LiveStateUseCase> {
    public LiveStateUseCase_Factory(MembersInjector<LiveStateUseCase> membersInjector,
                                    Provider<RoomLiveService> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public LiveStateUseCase get() {
        LiveStateUseCase instance = new LiveStateUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that returns this factory; it only wraps the two arguments and does no
     * work until get() is called.
     */
    public static Factory<LiveStateUseCase> create(
            MembersInjector<LiveStateUseCase> membersInjector,
            Provider<RoomLiveService> provider) {
        return new LiveStateUseCase_Factory(membersInjector, provider);
    }

    private final MembersInjector<LiveStateUseCase> membersInjector;
    private final Provider<RoomLiveService> provider;
}
