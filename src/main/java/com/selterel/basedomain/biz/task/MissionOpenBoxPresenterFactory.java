/*
 * Dagger factory for MissionOpenBoxPresenter that creates a new presenter on each get(). It takes
 * the use case, LoginLauncher and AccountCache from three providers, passes them to the
 * constructor in that order, and then runs the members injector.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissionOpenBoxPresenterFactory implements Factory<MissionOpenBoxPresenter> {
  private final MembersInjector<MissionOpenBoxPresenter> membersInjector;

  private final Provider<MissionOpenBoxUseCase> useCaseProvider;

  private final Provider<LoginLauncher> loginProvider;

  private final Provider<AccountCache> accountCacheProvider;

  

  public MissionOpenBoxPresenterFactory(
      MembersInjector<MissionOpenBoxPresenter> membersInjector, 
      Provider<MissionOpenBoxUseCase> useCaseProvider, 
      Provider<LoginLauncher> loginProvider, 
      Provider<AccountCache> accountCacheProvider) {  
    // Each provider is asserted non-null, but only when assertions are enabled; otherwise a null
    // provider fails only once createInstance calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public MissionOpenBoxPresenter get() {  
    return createInstance();
  }

  public MissionOpenBoxPresenter createInstance() {
    // All three providers are queried on every call. Whether presenters share a use case, launcher
    // or cache therefore depends on the scope of those providers.
    MissionOpenBoxPresenter instance =
        new MissionOpenBoxPresenter(
            useCaseProvider.get(), loginProvider.get(), accountCacheProvider.get());
    // Runs after the constructor, so any injected members are unavailable during construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MissionOpenBoxPresenter> create(
      MembersInjector<MissionOpenBoxPresenter> membersInjector, 
      Provider<MissionOpenBoxUseCase> useCaseProvider, 
      Provider<LoginLauncher> loginProvider, 
      Provider<AccountCache> accountCacheProvider) {
    // Static entry point that simply forwards all four arguments to the constructor.
    return new MissionOpenBoxPresenterFactory(
        membersInjector, useCaseProvider, loginProvider, accountCacheProvider);
  }
}
