/*
 * Builds PlayerAllConfigUseCase instances for dependency injection. get() takes a
 * PlayerConfigService from the provider for the constructor, then runs member injection on the new
 * instance before returning it.
 */
package com.selterel.basedomain.biz.playerconfig;

import com.selterel.basedomain.common.PlayerConfigService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerAllConfigUseCase_Factory implements Factory<PlayerAllConfigUseCase> {
    private final MembersInjector<PlayerAllConfigUseCase> membersInjector;
    private final Provider<PlayerConfigService> provider;

    public PlayerAllConfigUseCase_Factory(MembersInjector<PlayerAllConfigUseCase> membersInjector, Provider<PlayerConfigService> provider) {
        // These null checks run only when Java assertions are enabled. Otherwise a null argument
        // is stored and fails later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public PlayerAllConfigUseCase get() {
        PlayerAllConfigUseCase instance = new PlayerAllConfigUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PlayerAllConfigUseCase> create(MembersInjector<PlayerAllConfigUseCase> membersInjector, Provider<PlayerConfigService> provider) {
        return new PlayerAllConfigUseCase_Factory(membersInjector, provider);
    }
}
