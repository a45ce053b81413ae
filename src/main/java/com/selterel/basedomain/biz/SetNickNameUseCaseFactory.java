/*
 * Returns a new SetNickNameUseCase for every get(), built on a UserService from settingsProvider
 * and then member-injected.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetNickNameUseCaseFactory implements Factory {
    private final MembersInjector<SetNickNameUseCase> membersInjector;
    /**
     * Named settingsProvider, but it yields the UserService passed to the constructor.
     */
    private final Provider<UserService> settingsProvider;

    public SetNickNameUseCaseFactory(MembersInjector<SetNickNameUseCase> membersInjector, Provider<UserService> settingsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static Factory<SetNickNameUseCase> create(MembersInjector<SetNickNameUseCase> membersInjector, Provider<UserService> settingsProvider) {
        return new SetNickNameUseCaseFactory(membersInjector, settingsProvider);
    }

    public SetNickNameUseCase createInstance() {
        // A separate instance is made per call; the injector fills member fields only after
        // construction completes.
        SetNickNameUseCase instance = new SetNickNameUseCase(settingsProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
