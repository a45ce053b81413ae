/*
 * Dagger factory for DeleteAdminUseCase. It takes a UserService from the provider to construct the
 * use case, then runs the members injector on it, returning a separate instance on each get().
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAdminUseCaseFactory implements Factory<DeleteAdminUseCase> {

    private final MembersInjector<DeleteAdminUseCase> membersInjector;

    private final Provider<UserService> repositoryProvider;

    public DeleteAdminUseCaseFactory(MembersInjector<DeleteAdminUseCase> membersInjector,
                                     Provider<UserService> repositoryProvider) {
        // Assert statements only, so with assertions off a null argument is stored without
        // complaint.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<DeleteAdminUseCase> create(MembersInjector<DeleteAdminUseCase> membersInjector, Provider<UserService> repositoryProvider) {
        return new DeleteAdminUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public DeleteAdminUseCase get() {
        // The order matters: injectMembers needs an existing object, so it can only fill fields
        // after the constructor has run with the provided repository.
        DeleteAdminUseCase instance = new DeleteAdminUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
