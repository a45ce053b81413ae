/*
 * Builds UserRoomIdentityUseCase for Dagger. The RoomJoinService from the provider is the only
 * constructor argument; after construction, the members injector sets the injected members. Each
 * get call returns a new object, and create simply wraps the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomJoinService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserRoomIdentityUseCaseFactory implements Factory<UserRoomIdentityUseCase> {
    private final MembersInjector<UserRoomIdentityUseCase> membersInjector;

    private final Provider<RoomJoinService> repositoryProvider;

    public UserRoomIdentityUseCaseFactory(
            MembersInjector<UserRoomIdentityUseCase> membersInjector,
            Provider<RoomJoinService> repositoryProvider) {
        // Effective only with assertions enabled; otherwise a null argument is stored and fails at
        // its first use inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<UserRoomIdentityUseCase> create(
            MembersInjector<UserRoomIdentityUseCase> membersInjector,
            Provider<RoomJoinService> repositoryProvider) {
        return new UserRoomIdentityUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public UserRoomIdentityUseCase get() {
        // Constructor first and injection second, so the use case never runs its constructor with
        // injected fields already in place.
        UserRoomIdentityUseCase uriuc = new UserRoomIdentityUseCase(repositoryProvider.get());
        membersInjector.injectMembers(uriuc);
        return uriuc;
    }

}
