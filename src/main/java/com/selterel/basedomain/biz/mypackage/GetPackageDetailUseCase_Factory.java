package com.selterel.basedomain.biz.mypackage;

import com.selterel.basedomain.common.BackpackService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new MyPackageDetailUseCase on each get(), then injecting its members.
 */
public final class GetPackageDetailUseCase_Factory implements Factory<MyPackageDetailUseCase> {
  private final MembersInjector<MyPackageDetailUseCase> membersInjector;
  private final Provider<BackpackService> backpackServiceProvider;

  /**
   * The null checks are asserts, active only when assertions are enabled. Otherwise a null
   * provider is stored unchecked.
   */
  public GetPackageDetailUseCase_Factory(MembersInjector<MyPackageDetailUseCase> membersInjector, Provider<BackpackService> backpackServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert backpackServiceProvider != null;
    this.backpackServiceProvider = backpackServiceProvider;
  }

  @Override
  public MyPackageDetailUseCase get() {
    // Each get() builds a new MyPackageDetailUseCase around the provider's BackpackService.
    // Members are injected only once the instance exists.
    MyPackageDetailUseCase instance = new MyPackageDetailUseCase(backpackServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyPackageDetailUseCase> create(MembersInjector<MyPackageDetailUseCase> membersInjector, Provider<BackpackService> backpackServiceProvider) {
    return new GetPackageDetailUseCase_Factory(membersInjector, backpackServiceProvider);
  }
}
