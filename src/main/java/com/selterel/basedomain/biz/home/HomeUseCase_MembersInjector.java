package com.selterel.basedomain.biz.home;

import com.selterel.basedomain.common.HomeService;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a HomeUseCase from their providers.
 */
public final class HomeUseCase_MembersInjector implements MembersInjector<HomeUseCase> {
  private final MembersInjector<? super HomeUseCase> supertypeInjector;
  private final Provider<HomeService> homeServiceProvider;

  public HomeUseCase_MembersInjector(MembersInjector<? super HomeUseCase> supertypeInjector, Provider<HomeService> homeServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert homeServiceProvider != null;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public void injectMembers(HomeUseCase instance) {
    // Fails at once with a clear message rather than further down.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields first, then homeService.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so sharing depends on its scope.
    instance.homeService = homeServiceProvider.get();
  }

  public static MembersInjector<HomeUseCase> create(MembersInjector<? super HomeUseCase> supertypeInjector, Provider<HomeService> homeServiceProvider) {
    return new HomeUseCase_MembersInjector(supertypeInjector, homeServiceProvider);
  }
}
