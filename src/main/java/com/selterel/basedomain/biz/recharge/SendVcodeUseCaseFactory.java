/*
 * Returns a new SendVcodeUseCase from each get() call. The ExchangeService comes from the
 * provider, then the members injector fills the injected members.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.ExchangeService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SendVcodeUseCaseFactory implements Factory {
    private final MembersInjector<SendVcodeUseCase> membersInjector;
    private final Provider<ExchangeService> provider;

    public SendVcodeUseCaseFactory(
            MembersInjector<SendVcodeUseCase> membersInjector, Provider<ExchangeService> provider) {
        // Checked only when assertions are enabled; otherwise a null argument fails later, in
        // newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public SendVcodeUseCase newInstance() {
        // Construction precedes injectMembers, which needs an instance to work on; no instance is
        // cached.
        SendVcodeUseCase instance = new SendVcodeUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static Factory<SendVcodeUseCase> create(
            MembersInjector<SendVcodeUseCase> membersInjector, Provider<ExchangeService> provider) {
        return new SendVcodeUseCaseFactory(membersInjector, provider);
    }
}
