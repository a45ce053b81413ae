package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.RechargeRepository;
import com.selterel.basedomain.common.OrderService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideOrderService(RechargeRepository): the application graph binds the OrderService under its name.
 */
public final class DataModule_ProvideRechargeRepositoryFactory implements Factory<OrderService> {
  private final DataModule module;
  private final Provider<RechargeRepository> repositoryProvider;

  /**
   * Null arguments are caught here only when assertions are enabled. Otherwise the failure moves
   * to get().
   */
  public DataModule_ProvideRechargeRepositoryFactory(DataModule module, Provider<RechargeRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OrderService get() {
    // The RechargeRepository is obtained first, then provideOrderService runs. Both steps repeat
    // on each get(), because this factory caches nothing.
    OrderService provided = module.provideOrderService(repositoryProvider.get());
    // A null OrderService is refused since the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OrderService> create(DataModule module, Provider<RechargeRepository> repositoryProvider) {
    return new DataModule_ProvideRechargeRepositoryFactory(module, repositoryProvider);
  }
}
