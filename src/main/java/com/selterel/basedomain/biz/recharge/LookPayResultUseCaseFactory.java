/*
 * Produces a new UseCaseRequestLookPayResult on every get() call. It passes the OrderService from
 * the provider to the constructor, then runs the members injector on the result.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.OrderService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LookPayResultUseCaseFactory implements Factory {
    private final MembersInjector<UseCaseRequestLookPayResult> membersInjector;
    private final Provider<OrderService> provider;

    public LookPayResultUseCaseFactory(
            MembersInjector<UseCaseRequestLookPayResult> membersInjector, Provider<OrderService> provider) {
        // These asserts act only when the JVM runs with assertions enabled; otherwise a null
        // argument fails later, in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public UseCaseRequestLookPayResult newInstance() {
        // Constructor injection precedes injectMembers, which needs the built instance; each call
        // returns a distinct object.
        UseCaseRequestLookPayResult instance = new UseCaseRequestLookPayResult(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static Factory<UseCaseRequestLookPayResult> create(
            MembersInjector<UseCaseRequestLookPayResult> membersInjector, Provider<OrderService> provider) {
        return new LookPayResultUseCaseFactory(membersInjector, provider);
    }
}
