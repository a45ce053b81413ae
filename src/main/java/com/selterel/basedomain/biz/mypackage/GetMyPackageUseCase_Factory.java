package com.selterel.basedomain.biz.mypackage;

import com.selterel.basedomain.common.BackpackService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new MyPackageUseCase on each get(), then injecting its members.
 */
public final class GetMyPackageUseCase_Factory implements Factory<MyPackageUseCase> {
  private final MembersInjector<MyPackageUseCase> membersInjector;
  private final Provider<BackpackService> backpackServiceProvider;

  /**
   * The asserts only fire with assertions enabled. Without them a null provider is kept, and get()
   * throws later.
   */
  public GetMyPackageUseCase_Factory(MembersInjector<MyPackageUseCase> membersInjector, Provider<BackpackService> backpackServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert backpackServiceProvider != null;
    this.backpackServiceProvider = backpackServiceProvider;
  }

  @Override
  public MyPackageUseCase get() {
    // Each get() builds a new MyPackageUseCase from whatever BackpackService the provider returns,
    // then injects its members.
    MyPackageUseCase instance = new MyPackageUseCase(backpackServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyPackageUseCase> create(MembersInjector<MyPackageUseCase> membersInjector, Provider<BackpackService> backpackServiceProvider) {
    return new GetMyPackageUseCase_Factory(membersInjector, backpackServiceProvider);
  }
}
