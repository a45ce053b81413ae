/*
 * Dagger factory for LogoutUseCase: get() builds a new instance from the provider's UserService
 * and then performs member injection on it; nothing is kept between calls besides the two held
 * dependencies.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
    public LogoutUseCase_Factory(MembersInjector<LogoutUseCase> membersInjector,
                                 Provider<UserService> provider) {
        // Null arguments are caught here only when assertions are enabled; without them a null
        // would fail in get() instead.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public LogoutUseCase get() {
        LogoutUseCase instance = new LogoutUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LogoutUseCase> create(
            MembersInjector<LogoutUseCase> membersInjector,
            Provider<UserService> provider) {
        return new LogoutUseCase_Factory(membersInjector, provider);
    }

    private final MembersInjector<LogoutUseCase> membersInjector;
    private final Provider<UserService> provider;
}
