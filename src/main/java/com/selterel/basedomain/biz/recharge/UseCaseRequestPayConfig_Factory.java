package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.OrderService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UseCaseRequestPayConfig on each get(), then injecting its members.
 */
public final class UseCaseRequestPayConfig_Factory implements Factory<UseCaseRequestPayConfig> {
  private final MembersInjector<UseCaseRequestPayConfig> membersInjector;
  private final Provider<OrderService> orderServiceProvider;

  public UseCaseRequestPayConfig_Factory(MembersInjector<UseCaseRequestPayConfig> membersInjector, Provider<OrderService> orderServiceProvider) {
    // Asserted only under -ea; otherwise a null here is stored and throws at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public UseCaseRequestPayConfig get() {
    // Not cached: a new UseCaseRequestPayConfig per call, with the OrderService the provider gives
    // at that moment.
    UseCaseRequestPayConfig instance = new UseCaseRequestPayConfig(orderServiceProvider.get());
    // Member fields are set after construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UseCaseRequestPayConfig> create(MembersInjector<UseCaseRequestPayConfig> membersInjector, Provider<OrderService> orderServiceProvider) {
    return new UseCaseRequestPayConfig_Factory(membersInjector, orderServiceProvider);
  }
}
