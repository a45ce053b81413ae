/*
 * Dagger factory that keeps one Provider for each AppInitializer constructor argument. On get(),
 * it pulls one value from each provider and calls the constructor. The factory keeps no instance,
 * so every get() builds a new AppInitializer and repeats DataManager.init and the task
 * registration.
 */
package com.selterel.tga.clean.init;

import android.content.Context;

import com.selterel.basedomain.biz.appinfo.AppInfoUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.tga.clean.personal.im.ImChatController;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitializerFactory implements Factory<AppInitializer> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<ServiceContext> serviceContextProvider;

  private final Provider<ImChatController> imManagerProvider;

  private final Provider<AppInfoUseCase> appInfoUseCaseProvider;

  public AppInitializerFactory(
      Provider<Context> contextProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<ServiceContext> serviceContextProvider,
      Provider<ImChatController> imManagerProvider,
      Provider<AppInfoUseCase> appInfoUseCaseProvider) {
    // Plain Java asserts, checked only when assertions are enabled. Without them, a null provider
    // is stored and only fails at the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert serviceContextProvider != null;
    this.serviceContextProvider = serviceContextProvider;
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
    assert appInfoUseCaseProvider != null;
    this.appInfoUseCaseProvider = appInfoUseCaseProvider;
  }

  @Override
  public AppInitializer get() {
    return createInstance();
  }

  /**
   * Static entry point that does the same as the constructor but returns the result typed as
   * Factory.
   */
  public static Factory<AppInitializer> create(
      Provider<Context> contextProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<ServiceContext> serviceContextProvider,
      Provider<ImChatController> imManagerProvider,
      Provider<AppInfoUseCase> appInfoUseCaseProvider) {
    return new AppInitializerFactory(
        contextProvider,
        accountCacheProvider,
        serviceContextProvider,
        imManagerProvider,
        appInfoUseCaseProvider);
  }

  /**
   * Each provider is queried once per instance, in constructor parameter order: context, account
   * cache, service context, IM controller, then app-info use case.
   */
  public AppInitializer createInstance() {
    return new AppInitializer(
        contextProvider.get(),
        accountCacheProvider.get(),
        serviceContextProvider.get(),
        imManagerProvider.get(),
        appInfoUseCaseProvider.get());
  }

}
