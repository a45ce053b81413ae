/*
 * Dagger factory that builds a new KickOutUseCase on each get() from a UserService provider, then
 * runs the members injector on it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class KickOutUseCaseFactory implements Factory<KickOutUseCase> {
    private final MembersInjector<KickOutUseCase> membersInjector;

    private final Provider<UserService> repositoryProvider;

    public KickOutUseCaseFactory(
            MembersInjector<KickOutUseCase> membersInjector, Provider<UserService> repositoryProvider) {
        // Checked only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public KickOutUseCase get() {
        return newInstance();
    }

    public static Factory<KickOutUseCase> create(
            MembersInjector<KickOutUseCase> membersInjector, Provider<UserService> repositoryProvider) {
        return new KickOutUseCaseFactory(membersInjector, repositoryProvider);
    }

    /**
     * Constructs first and injects members second. No instance is reused, because every call asks
     * the provider again.
     */
    public KickOutUseCase newInstance() {
        KickOutUseCase instance = new KickOutUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
