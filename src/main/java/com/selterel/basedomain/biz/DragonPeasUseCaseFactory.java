/*
 * Dagger factory for DragonPeasUseCase. get() passes an ExchangeService from the provider to the
 * constructor, which also reads the account cache from that service, and then runs member
 * injection on the new object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.ExchangeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DragonPeasUseCaseFactory implements Factory<DragonPeasUseCase> {

    private final MembersInjector<DragonPeasUseCase> membersInjector;

    private final Provider<ExchangeService> repositoryProvider;

    public DragonPeasUseCaseFactory(MembersInjector<DragonPeasUseCase> membersInjector,
                                    Provider<ExchangeService> repositoryProvider) {
        // Null checks by assert only, so nothing is checked when assertions are disabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<DragonPeasUseCase> create(MembersInjector<DragonPeasUseCase> membersInjector, Provider<ExchangeService> repositoryProvider) {
        return new DragonPeasUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public DragonPeasUseCase get() {
        // Each call gives a new use case with its own timer state. Injection comes after
        // construction, so injected fields are not set while the constructor runs.
        DragonPeasUseCase instance = new DragonPeasUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
