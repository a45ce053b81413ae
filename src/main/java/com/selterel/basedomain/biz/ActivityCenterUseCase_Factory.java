/*
 * Supplies a fresh ActivityCenterUseCase for Dagger each time get() is called: the HomeService
 * comes from the held provider and goes to the constructor, and then the members injector fills
 * any injected fields of the new object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HomeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityCenterUseCase_Factory implements Factory<ActivityCenterUseCase> {
  public ActivityCenterUseCase_Factory(MembersInjector<ActivityCenterUseCase> membersInjector,
                                           Provider<HomeService> provider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and the failure surfaces later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ActivityCenterUseCase get() {
    ActivityCenterUseCase instance = new ActivityCenterUseCase(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ActivityCenterUseCase> create(
          MembersInjector<ActivityCenterUseCase> membersInjector,
          Provider<HomeService> provider) {
    return new ActivityCenterUseCase_Factory(membersInjector, provider);
  }

  private final MembersInjector<ActivityCenterUseCase> membersInjector;
  private final Provider<HomeService> provider;
}
