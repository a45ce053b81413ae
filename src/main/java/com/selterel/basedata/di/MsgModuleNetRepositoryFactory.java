/*
 * Dagger factory for the network-backed UserInfoView. Each get() resolves the enricher, entity
 * mapper and API client from their providers. It hands them to MsgModule.provideNetMsgRepository,
 * which builds a new repository and logs a line.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.common.contract.UserInfoView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgModuleNetRepositoryFactory implements Factory<UserInfoView> {
  private final MsgModule module;

  private final Provider<PollMsgEnricher> msgProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<ApiClient> netProvider;

  public MsgModuleNetRepositoryFactory(
      MsgModule module,
      Provider<PollMsgEnricher> msgProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<ApiClient> netProvider) {
    // Null checks are assertions, so they are skipped unless the runtime enables them and a null
    // provider then fails only in get().
    assert module != null;
    this.module = module;
    assert msgProvider != null;
    this.msgProvider = msgProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert netProvider != null;
    this.netProvider = netProvider;
  }

  @Override
  public UserInfoView get() {
    UserInfoView provided =
        module.provideNetMsgRepository(msgProvider.get(), mapperProvider.get(), netProvider.get());
    // A null from the module method is rejected here rather than passed on to whatever asked for
    // the repository.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<UserInfoView> create(
      MsgModule module,
      Provider<PollMsgEnricher> msgProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<ApiClient> netProvider) {
    return new MsgModuleNetRepositoryFactory(module, msgProvider, mapperProvider, netProvider);
  }
}
