/*
 * Creates a new RoomModelUseCase on every get() call, passing it a ServiceContext from the
 * provider and then running the members injector over it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.ServiceContext;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomModelUseCaseFactory implements Factory {
    private final MembersInjector<RoomModelUseCase> membersInjector;
    /**
     * Yields the ServiceContext handed to the RoomModelUseCase constructor.
     */
    private final Provider<ServiceContext> repositoryProvider;

    public RoomModelUseCaseFactory(MembersInjector<RoomModelUseCase> membersInjector, Provider<ServiceContext> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<RoomModelUseCase> create(MembersInjector<RoomModelUseCase> membersInjector, Provider<ServiceContext> repositoryProvider) {
        return new RoomModelUseCaseFactory(membersInjector, repositoryProvider);
    }

    public RoomModelUseCase createInstance() {
        // Each call performs one provider lookup, so sharing of the ServiceContext across
        // instances is decided by the provider, not here.
        RoomModelUseCase instance = new RoomModelUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
