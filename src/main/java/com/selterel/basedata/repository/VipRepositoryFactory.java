/*
 * Builds VipRepository instances for Dagger in two steps. Each get() reads one value from each of
 * seven providers and passes them to the constructor in a fixed order. It then applies the members
 * injector to the new object. The factory caches nothing, so every call returns a new repository.
 * The static create method only wraps the eight collaborators into a factory instance.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.user.cache.LegacyUserCache;
import com.selterel.basedata.repository.user.cache.VipConfigCache;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipRepositoryFactory implements Factory<VipRepository> {
  private final MembersInjector<VipRepository> vipRepositoryMembersInjector;

  private final Provider<ApiClient> apiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> interceptorProvider;

  /**
   * Supplies the LegacyUserCache passed sixth to the constructor, after the five shared base
   * dependencies.
   */
  private final Provider<LegacyUserCache> userCacheProvider;

  /**
   * Supplies the VipConfigCache passed last to the constructor.
   */
  private final Provider<VipConfigCache> vipConfigCacheProvider;

  public VipRepositoryFactory(
      MembersInjector<VipRepository> vipRepositoryMembersInjector,
      Provider<ApiClient> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> configProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> interceptorProvider,
      Provider<LegacyUserCache> userCacheProvider,
      Provider<VipConfigCache> vipConfigCacheProvider) {
    // These checks run only with assertions enabled; without them a null provider is kept and
    // fails on the first get().
    assert vipRepositoryMembersInjector != null;
    this.vipRepositoryMembersInjector = vipRepositoryMembersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
    assert vipConfigCacheProvider != null;
    this.vipConfigCacheProvider = vipConfigCacheProvider;
  }

  @Override
  public VipRepository get() {
    // The first five arguments follow the same order as in the other repository factories, with
    // the two cache values appended.
    VipRepository instance =
        new VipRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            configProvider.get(),
            accountCacheProvider.get(),
            interceptorProvider.get(),
            userCacheProvider.get(),
            vipConfigCacheProvider.get());
    // Runs after construction, so anything it injects is not yet set while the VipRepository
    // constructor runs.
    vipRepositoryMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Takes the same arguments in the same order as the public constructor and simply delegates to
   * it.
   */
  public static Factory<VipRepository> create(
      MembersInjector<VipRepository> vipRepositoryMembersInjector,
      Provider<ApiClient> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> configProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> interceptorProvider,
      Provider<LegacyUserCache> userCacheProvider,
      Provider<VipConfigCache> vipConfigCacheProvider) {
    return new VipRepositoryFactory(
        vipRepositoryMembersInjector,
        apiProvider,
        entityMapperProvider,
        configProvider,
        accountCacheProvider,
        interceptorProvider,
        userCacheProvider,
        vipConfigCacheProvider);
  }
}
