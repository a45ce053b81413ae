/*
 * Returns a new RoomListUseCase for each get(), built around a HomeService from the provider and
 * then member-injected.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HomeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomListUseCaseFactory implements Factory {
    private final MembersInjector<RoomListUseCase> membersInjector;
    /**
     * Holds the HomeService source; its get() is called once per created use case.
     */
    private final Provider<HomeService> repositoryProvider;

    public RoomListUseCaseFactory(MembersInjector<RoomListUseCase> membersInjector, Provider<HomeService> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<RoomListUseCase> create(MembersInjector<RoomListUseCase> membersInjector, Provider<HomeService> repositoryProvider) {
        return new RoomListUseCaseFactory(membersInjector, repositoryProvider);
    }

    public RoomListUseCase createInstance() {
        // Construction precedes injectMembers, so member fields are filled only after the
        // HomeService is in place.
        RoomListUseCase instance = new RoomListUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
