/*
 * Dagger factory for CheckVerCodeUseCase. On each get() it takes a UserService from the provider
 * as the constructor argument, then applies member injection to the new object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckVerCodeUseCaseFactory implements Factory<CheckVerCodeUseCase> {

    private final MembersInjector<CheckVerCodeUseCase> membersInjector;

    private final Provider<UserService> repositoryProvider;

    public CheckVerCodeUseCaseFactory(MembersInjector<CheckVerCodeUseCase> membersInjector,
                                      Provider<UserService> repositoryProvider) {
        // Both arguments are checked only by assert, which does nothing unless assertions are
        // turned on.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<CheckVerCodeUseCase> create(MembersInjector<CheckVerCodeUseCase> membersInjector, Provider<UserService> repositoryProvider) {
        return new CheckVerCodeUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public CheckVerCodeUseCase get() {
        // The provider is asked again on every call. Member injection runs after construction, so
        // injected fields are still unset inside the constructor.
        CheckVerCodeUseCase instance = new CheckVerCodeUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
