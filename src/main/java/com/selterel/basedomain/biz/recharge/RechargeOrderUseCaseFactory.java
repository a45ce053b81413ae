/*
 * Creates a new UseCaseRequestRechargeOrder on each get() call. It takes the OrderService from the
 * provider, then has the members injector complete the instance.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.OrderService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RechargeOrderUseCaseFactory implements Factory {
    private final MembersInjector<UseCaseRequestRechargeOrder> membersInjector;
    private final Provider<OrderService> provider;

    public RechargeOrderUseCaseFactory(
            MembersInjector<UseCaseRequestRechargeOrder> membersInjector, Provider<OrderService> provider) {
        // These checks apply only when assertions are enabled; otherwise a null argument surfaces
        // later, in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public UseCaseRequestRechargeOrder newInstance() {
        // The constructor runs before injectMembers, which operates on an existing instance;
        // repeated calls never share an instance.
        UseCaseRequestRechargeOrder instance = new UseCaseRequestRechargeOrder(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static Factory<UseCaseRequestRechargeOrder> create(
            MembersInjector<UseCaseRequestRechargeOrder> membersInjector, Provider<OrderService> provider) {
        return new RechargeOrderUseCaseFactory(membersInjector, provider);
    }
}
