package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.OrderService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UseCaseRequestRechargeOrder on each get(), then injecting its members.
 */
public final class UseCaseRequestRechargeOrder_Factory implements Factory<UseCaseRequestRechargeOrder> {
  private final MembersInjector<UseCaseRequestRechargeOrder> membersInjector;
  private final Provider<OrderService> orderServiceProvider;

  public UseCaseRequestRechargeOrder_Factory(MembersInjector<UseCaseRequestRechargeOrder> membersInjector, Provider<OrderService> orderServiceProvider) {
    // These checks apply only with assertions enabled; a null slips through otherwise and fails in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public UseCaseRequestRechargeOrder get() {
    // One new use case per call; OrderService is requested from its provider each time.
    UseCaseRequestRechargeOrder instance = new UseCaseRequestRechargeOrder(orderServiceProvider.get());
    // Runs once the constructor is done, never before.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UseCaseRequestRechargeOrder> create(MembersInjector<UseCaseRequestRechargeOrder> membersInjector, Provider<OrderService> orderServiceProvider) {
    return new UseCaseRequestRechargeOrder_Factory(membersInjector, orderServiceProvider);
  }
}
