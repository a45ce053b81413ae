package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.OrderService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UseCaseRequestLookPayResult on each get(), then injecting its members.
 */
public final class UseCaseRequestLookPayResult_Factory implements Factory<UseCaseRequestLookPayResult> {
  private final MembersInjector<UseCaseRequestLookPayResult> membersInjector;
  private final Provider<OrderService> orderServiceProvider;

  public UseCaseRequestLookPayResult_Factory(MembersInjector<UseCaseRequestLookPayResult> membersInjector, Provider<OrderService> orderServiceProvider) {
    // With assertions disabled these checks vanish, and a null provider fails only at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public UseCaseRequestLookPayResult get() {
    // Every get() returns a separate instance built from a fresh orderServiceProvider.get().
    UseCaseRequestLookPayResult instance = new UseCaseRequestLookPayResult(orderServiceProvider.get());
    // Injection comes second: the constructor runs before any injected field is set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UseCaseRequestLookPayResult> create(MembersInjector<UseCaseRequestLookPayResult> membersInjector, Provider<OrderService> orderServiceProvider) {
    return new UseCaseRequestLookPayResult_Factory(membersInjector, orderServiceProvider);
  }
}
