/*
 * Dagger factory for CheckSubscribeUseCase. It builds the use case around a SocialService taken
 * from the provider and then fills its injectable members; the two steps always run together in
 * get().
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckSubscribeUseCaseFactory implements Factory<CheckSubscribeUseCase> {

    private final MembersInjector<CheckSubscribeUseCase> membersInjector;

    private final Provider<SocialService> repositoryProvider;

    public CheckSubscribeUseCaseFactory(MembersInjector<CheckSubscribeUseCase> membersInjector,
                                        Provider<SocialService> repositoryProvider) {
        // Assert-based checks, active only when assertions are enabled at run time; with them off
        // a null provider is accepted here.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<CheckSubscribeUseCase> create(MembersInjector<CheckSubscribeUseCase> membersInjector, Provider<SocialService> repositoryProvider) {
        return new CheckSubscribeUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public CheckSubscribeUseCase get() {
        // A new use case is built on each call; injectMembers must follow the constructor because
        // it works on the finished object.
        CheckSubscribeUseCase instance = new CheckSubscribeUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
