/*
 * Dagger factory for DeleteBlockedUserUseCase. get() builds the use case around a UserService
 * obtained from the provider and then applies member injection, so every call returns a newly
 * constructed and injected object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteBlockedUserUseCaseFactory implements Factory<DeleteBlockedUserUseCase> {

    private final MembersInjector<DeleteBlockedUserUseCase> membersInjector;

    private final Provider<UserService> repositoryProvider;

    public DeleteBlockedUserUseCaseFactory(MembersInjector<DeleteBlockedUserUseCase> membersInjector,
                                           Provider<UserService> repositoryProvider) {
        // The checks rely on assert and only take effect when assertions are enabled; otherwise
        // nulls pass through to get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<DeleteBlockedUserUseCase> create(MembersInjector<DeleteBlockedUserUseCase> membersInjector, Provider<UserService> repositoryProvider) {
        return new DeleteBlockedUserUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public DeleteBlockedUserUseCase get() {
        // The repository is fetched from the provider anew on each call. Injected members are set
        // after construction, never during it.
        DeleteBlockedUserUseCase instance = new DeleteBlockedUserUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
