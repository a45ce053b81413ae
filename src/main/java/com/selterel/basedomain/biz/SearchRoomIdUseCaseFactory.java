/*
 * Builds a fresh SearchRoomIdUseCase per get() from a RoomActService provider, then applies member
 * injection to it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomActService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRoomIdUseCaseFactory implements Factory {
    private final MembersInjector<SearchRoomIdUseCase> membersInjector;
    private final Provider<RoomActService> repositoryProvider;

    public SearchRoomIdUseCaseFactory(MembersInjector<SearchRoomIdUseCase> membersInjector, Provider<RoomActService> repositoryProvider) {
        // Asserts here act only with assertions enabled; a null provider otherwise fails later on
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<SearchRoomIdUseCase> create(MembersInjector<SearchRoomIdUseCase> membersInjector, Provider<RoomActService> repositoryProvider) {
        return new SearchRoomIdUseCaseFactory(membersInjector, repositoryProvider);
    }

    public SearchRoomIdUseCase createInstance() {
        // Constructor first, member injection second; swapping them would let the injector run on
        // an object that does not yet exist.
        SearchRoomIdUseCase instance = new SearchRoomIdUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
