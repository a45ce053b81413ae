/*
 * Creates a new ResetExchangePwdUseCase on each get() call. It passes the ExchangeService from the
 * provider to the constructor, then lets the members injector finish the instance.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.ExchangeService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ResetExchangePwdUseCaseFactory implements Factory {
    private final MembersInjector<ResetExchangePwdUseCase> membersInjector;
    private final Provider<ExchangeService> provider;

    public ResetExchangePwdUseCaseFactory(
            MembersInjector<ResetExchangePwdUseCase> membersInjector, Provider<ExchangeService> provider) {
        // These checks apply only when the JVM has assertions enabled; otherwise a null argument
        // fails later, in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public ResetExchangePwdUseCase newInstance() {
        // injectMembers needs the constructed instance, so construction comes first; no instance
        // is kept between calls.
        ResetExchangePwdUseCase instance = new ResetExchangePwdUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static Factory<ResetExchangePwdUseCase> create(
            MembersInjector<ResetExchangePwdUseCase> membersInjector, Provider<ExchangeService> provider) {
        return new ResetExchangePwdUseCaseFactory(membersInjector, provider);
    }
}
