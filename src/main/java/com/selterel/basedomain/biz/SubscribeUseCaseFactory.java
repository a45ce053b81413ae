/*
 * Makes a new SubscribeUseCase on each get() from a SocialService provider, then hands it to the
 * members injector, which for this type also sets its eventHandler.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribeUseCaseFactory implements Factory {
    private final MembersInjector<SubscribeUseCase> membersInjector;
    /**
     * Supplies the SocialService given to the SubscribeUseCase constructor.
     */
    private final Provider<SocialService> repositoryProvider;

    public SubscribeUseCaseFactory(MembersInjector<SubscribeUseCase> membersInjector, Provider<SocialService> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<SubscribeUseCase> create(MembersInjector<SubscribeUseCase> membersInjector, Provider<SocialService> repositoryProvider) {
        return new SubscribeUseCaseFactory(membersInjector, repositoryProvider);
    }

    public SubscribeUseCase createInstance() {
        // Injection must follow construction so the eventHandler field is set on the finished
        // object before it is returned.
        SubscribeUseCase instance = new SubscribeUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
