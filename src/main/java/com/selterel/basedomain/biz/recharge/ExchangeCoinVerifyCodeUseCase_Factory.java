/*
 * Dagger factory for ExchangeCoinVerifyCodeUseCase. newInstance pulls an ExchangeService from the
 * provider for the constructor and only afterwards lets the members injector fill any injected
 * fields. get returns a new instance on each call rather than caching one.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.ExchangeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeCoinVerifyCodeUseCase_Factory implements Factory {
    private final MembersInjector<ExchangeCoinVerifyCodeUseCase> membersInjector;
    private final Provider<ExchangeService> provider;

    public ExchangeCoinVerifyCodeUseCase_Factory(MembersInjector<ExchangeCoinVerifyCodeUseCase> membersInjector,
            Provider<ExchangeService> provider) {
        // These asserts take effect only when the JVM runs with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<ExchangeCoinVerifyCodeUseCase> create(MembersInjector<ExchangeCoinVerifyCodeUseCase> membersInjector,
            Provider<ExchangeService> provider) {
        return new ExchangeCoinVerifyCodeUseCase_Factory(membersInjector, provider);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public ExchangeCoinVerifyCodeUseCase newInstance() {
        ExchangeCoinVerifyCodeUseCase useCase = new ExchangeCoinVerifyCodeUseCase(provider.get());
        membersInjector.injectMembers(useCase);
        return useCase;
    }
}
