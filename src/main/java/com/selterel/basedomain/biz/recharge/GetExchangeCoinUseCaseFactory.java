/*
 * Creates a new GetExchangeCoinUseCase on every get() call. It takes the ExchangeService from the
 * provider, then lets the members injector fill the instance's injected members.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.ExchangeService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GetExchangeCoinUseCaseFactory implements Factory {
    private final MembersInjector<GetExchangeCoinUseCase> membersInjector;
    private final Provider<ExchangeService> provider;

    public GetExchangeCoinUseCaseFactory(
            MembersInjector<GetExchangeCoinUseCase> membersInjector, Provider<ExchangeService> provider) {
        // These checks run only when the JVM has assertions enabled; otherwise a null argument
        // surfaces later, in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public GetExchangeCoinUseCase newInstance() {
        // Construction must come before injectMembers, which needs an existing instance; nothing
        // is cached between calls.
        GetExchangeCoinUseCase instance = new GetExchangeCoinUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static Factory<GetExchangeCoinUseCase> create(
            MembersInjector<GetExchangeCoinUseCase> membersInjector, Provider<ExchangeService> provider) {
        return new GetExchangeCoinUseCaseFactory(membersInjector, provider);
    }
}
