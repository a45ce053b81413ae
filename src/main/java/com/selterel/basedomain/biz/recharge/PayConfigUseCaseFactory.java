/*
 * Builds a new UseCaseRequestPayConfig for every get() call. The OrderService comes from the
 * provider, and the members injector then fills the remaining injected members.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.OrderService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PayConfigUseCaseFactory implements Factory {
    private final MembersInjector<UseCaseRequestPayConfig> membersInjector;
    private final Provider<OrderService> provider;

    public PayConfigUseCaseFactory(
            MembersInjector<UseCaseRequestPayConfig> membersInjector, Provider<OrderService> provider) {
        // Effective only with assertions enabled; without them a null argument fails later, when
        // newInstance runs.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public UseCaseRequestPayConfig newInstance() {
        // The instance must exist before injectMembers can run on it; nothing is cached, so each
        // call yields a new object.
        UseCaseRequestPayConfig instance = new UseCaseRequestPayConfig(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static Factory<UseCaseRequestPayConfig> create(
            MembersInjector<UseCaseRequestPayConfig> membersInjector, Provider<OrderService> provider) {
        return new PayConfigUseCaseFactory(membersInjector, provider);
    }
}
