/*
 * Creates one SetAreaUseCase per get() call, handing it a UserService from the provider before
 * running the members injector.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetAreaUseCaseFactory implements Factory {
    private final MembersInjector<SetAreaUseCase> membersInjector;
    /**
     * Despite the name, this provider supplies a UserService.
     */
    private final Provider<UserService> settingsProvider;

    public SetAreaUseCaseFactory(MembersInjector<SetAreaUseCase> membersInjector, Provider<UserService> settingsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static Factory<SetAreaUseCase> create(MembersInjector<SetAreaUseCase> membersInjector, Provider<UserService> settingsProvider) {
        return new SetAreaUseCaseFactory(membersInjector, settingsProvider);
    }

    public SetAreaUseCase createInstance() {
        // Each call asks the provider once and returns a distinct instance; injection happens
        // after the constructor.
        SetAreaUseCase instance = new SetAreaUseCase(settingsProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
