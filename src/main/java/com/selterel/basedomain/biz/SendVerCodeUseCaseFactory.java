/*
 * Produces a new SendVerCodeUseCase on each get(), constructed with a UserService from
 * settingsProvider and then member-injected.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendVerCodeUseCaseFactory implements Factory {
    private final MembersInjector<SendVerCodeUseCase> membersInjector;
    /**
     * Named settingsProvider, but it yields the UserService that the use case constructor takes.
     */
    private final Provider<UserService> settingsProvider;

    public SendVerCodeUseCaseFactory(MembersInjector<SendVerCodeUseCase> membersInjector, Provider<UserService> settingsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static Factory<SendVerCodeUseCase> create(MembersInjector<SendVerCodeUseCase> membersInjector, Provider<UserService> settingsProvider) {
        return new SendVerCodeUseCaseFactory(membersInjector, settingsProvider);
    }

    public SendVerCodeUseCase createInstance() {
        // One UserService lookup per created instance; nothing is reused between calls.
        SendVerCodeUseCase instance = new SendVerCodeUseCase(settingsProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
