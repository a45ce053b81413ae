/*
 * Creates a new UnSubscribeUseCase on every get() call, built from a SocialService provider and
 * then passed through the members injector.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnSubscribeUseCaseFactory implements Factory {
    private final MembersInjector<UnSubscribeUseCase> membersInjector;
    /**
     * Yields the SocialService given to each UnSubscribeUseCase.
     */
    private final Provider<SocialService> repositoryProvider;

    public UnSubscribeUseCaseFactory(MembersInjector<UnSubscribeUseCase> membersInjector, Provider<SocialService> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<UnSubscribeUseCase> create(MembersInjector<UnSubscribeUseCase> membersInjector, Provider<SocialService> repositoryProvider) {
        return new UnSubscribeUseCaseFactory(membersInjector, repositoryProvider);
    }

    public UnSubscribeUseCase createInstance() {
        // Nothing is cached: every call constructs a new use case and asks the provider again for
        // its SocialService.
        UnSubscribeUseCase instance = new UnSubscribeUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
