/*
 * Dagger factory that builds an ExchangeCoinUseCase. newInstance takes an ExchangeService from the
 * provider, passes it to the constructor, and then runs the members injector on the finished
 * object, so constructor injection always comes before member injection. Each get call builds a
 * fresh instance.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.ExchangeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeCoinUseCase_Factory implements Factory {
    private final MembersInjector<ExchangeCoinUseCase> membersInjector;
    private final Provider<ExchangeService> provider;

    public ExchangeCoinUseCase_Factory(MembersInjector<ExchangeCoinUseCase> membersInjector, Provider<ExchangeService> provider) {
        // These checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<ExchangeCoinUseCase> create(MembersInjector<ExchangeCoinUseCase> membersInjector,
            Provider<ExchangeService> provider) {
        return new ExchangeCoinUseCase_Factory(membersInjector, provider);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public ExchangeCoinUseCase newInstance() {
        ExchangeCoinUseCase useCase = new ExchangeCoinUseCase(provider.get());
        membersInjector.injectMembers(useCase);
        return useCase;
    }
}
