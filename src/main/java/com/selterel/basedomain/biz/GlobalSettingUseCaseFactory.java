/*
 * Dagger factory that builds a new GlobalSettingUseCase on every get(). It pulls a HomeService and
 * a MsgTypeIndex from their providers, calls the constructor, then runs the members injector on
 * the result.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.msg.common.MsgTypeIndex;
import com.selterel.basedomain.common.HomeService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GlobalSettingUseCaseFactory implements Factory<GlobalSettingUseCase> {
  private final MembersInjector<GlobalSettingUseCase> membersInjector;

  private final Provider<HomeService> dataRepositoryProvider;

  private final Provider<MsgTypeIndex> msgManagerProvider;

  public GlobalSettingUseCaseFactory(
      MembersInjector<GlobalSettingUseCase> membersInjector,
      Provider<HomeService> dataRepositoryProvider,
      Provider<MsgTypeIndex> msgManagerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // at its get() call in newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert msgManagerProvider != null;
    this.msgManagerProvider = msgManagerProvider;
  }

  @Override
  public GlobalSettingUseCase get() {
    return newInstance();
  }

  public static Factory<GlobalSettingUseCase> create(
      MembersInjector<GlobalSettingUseCase> membersInjector,
      Provider<HomeService> dataRepositoryProvider,
      Provider<MsgTypeIndex> msgManagerProvider) {
    return new GlobalSettingUseCaseFactory(
        membersInjector, dataRepositoryProvider, msgManagerProvider);
  }

  /**
   * Injection runs after construction, so injected members land on the finished instance. The
   * providers are asked again on each call, so nothing is cached here.
   */
  public GlobalSettingUseCase newInstance() {
    GlobalSettingUseCase instance = new GlobalSettingUseCase(dataRepositoryProvider.get(), msgManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
