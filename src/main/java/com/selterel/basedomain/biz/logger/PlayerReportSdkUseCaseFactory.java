/*
 * Builds PlayerReportSdkUseCase instances for Dagger: get pulls a PlayerLogService and an Android
 * Context from their providers and passes them to the constructor, then lets the members injector
 * complete the object.
 */
package com.selterel.basedomain.biz.logger;

import android.content.Context;

import com.selterel.basedomain.common.PlayerLogService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerReportSdkUseCaseFactory implements Factory<PlayerReportSdkUseCase> {
    public static Factory<PlayerReportSdkUseCase> create(
            MembersInjector<PlayerReportSdkUseCase> membersInjector,
            Provider<PlayerLogService> playerLogServiceLogServiceProvider,
            Provider<Context> ctxProvider) {
        return new PlayerReportSdkUseCaseFactory(membersInjector, playerLogServiceLogServiceProvider, ctxProvider);
    }

    private final MembersInjector<PlayerReportSdkUseCase> membersInjector;
    private final Provider<PlayerLogService> playerLogServiceLogServiceProvider;
    private final Provider<Context> ctxProvider;

    public PlayerReportSdkUseCaseFactory(
            MembersInjector<PlayerReportSdkUseCase> membersInjector,
            Provider<PlayerLogService> playerLogServiceLogServiceProvider,
            Provider<Context> ctxProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert playerLogServiceLogServiceProvider != null;
        this.playerLogServiceLogServiceProvider = playerLogServiceLogServiceProvider;
        assert ctxProvider != null;
        this.ctxProvider = ctxProvider;
    }

    @Override
    public PlayerReportSdkUseCase get() {
        // Both providers are asked again on every get, so this factory keeps no instance of its
        // own; whether the service or context is shared depends on what the providers return.
        PlayerReportSdkUseCase instance = new PlayerReportSdkUseCase(playerLogServiceLogServiceProvider.get(), ctxProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
