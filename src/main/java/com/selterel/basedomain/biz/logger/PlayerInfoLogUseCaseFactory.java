/*
 * Builds PlayerInfoLogUseCase instances for Dagger: each get call takes a PlayerLogService from
 * its provider and passes it to the constructor, then runs the members injector on the new object
 * before returning it.
 */
package com.selterel.basedomain.biz.logger;

import com.selterel.basedomain.common.PlayerLogService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerInfoLogUseCaseFactory implements Factory<PlayerInfoLogUseCase> {
    public static Factory<PlayerInfoLogUseCase> create(
            MembersInjector<PlayerInfoLogUseCase> membersInjector,
            Provider<PlayerLogService> playerLogServiceLogServiceProvider) {
        return new PlayerInfoLogUseCaseFactory(membersInjector, playerLogServiceLogServiceProvider);
    }

    private final MembersInjector<PlayerInfoLogUseCase> membersInjector;
    private final Provider<PlayerLogService> playerLogServiceLogServiceProvider;

    public PlayerInfoLogUseCaseFactory(
            MembersInjector<PlayerInfoLogUseCase> membersInjector,
            Provider<PlayerLogService> playerLogServiceLogServiceProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
        // stored here and first fails when get calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert playerLogServiceLogServiceProvider != null;
        this.playerLogServiceLogServiceProvider = playerLogServiceLogServiceProvider;
    }

    @Override
    public PlayerInfoLogUseCase get() {
        PlayerInfoLogUseCase instance = new PlayerInfoLogUseCase(playerLogServiceLogServiceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
