/*
 * Builds PlayerLogSampeUseCase instances for Dagger by passing a ServiceContext from its provider
 * to the constructor and then running the members injector on the result.
 */
package com.selterel.basedomain.biz.logger;

import com.selterel.basedomain.common.ServiceContext;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerLogSampeUseCaseFactory implements Factory<PlayerLogSampeUseCase> {
    public static Factory<PlayerLogSampeUseCase> create(
            MembersInjector<PlayerLogSampeUseCase> membersInjector,
            Provider<ServiceContext> contextProvider) {
        return new PlayerLogSampeUseCaseFactory(membersInjector, contextProvider);
    }

    private final MembersInjector<PlayerLogSampeUseCase> membersInjector;
    private final Provider<ServiceContext> contextProvider;

    public PlayerLogSampeUseCaseFactory(
            MembersInjector<PlayerLogSampeUseCase> membersInjector,
            Provider<ServiceContext> contextProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public PlayerLogSampeUseCase get() {
        // Constructor injection comes first and member injection second, so injected fields are
        // not yet set while the constructor runs.
        PlayerLogSampeUseCase instance = new PlayerLogSampeUseCase(contextProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
