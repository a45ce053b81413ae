/*
 * Builds BitmapCacheUseCase for Dagger. The ServiceContext comes from the provider and goes into
 * the constructor, and then the members injector fills any injected fields or methods of the
 * result. Every get call creates its own instance.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.ServiceContext;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BitmapCacheUseCaseFactory implements Factory<BitmapCacheUseCase> {
  private final MembersInjector<BitmapCacheUseCase> membersInjector;

  private final Provider<ServiceContext> repositoryProvider;

  public BitmapCacheUseCaseFactory(
      MembersInjector<BitmapCacheUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BitmapCacheUseCase get() {
    // Construction comes first and member injection second, so fields that are injected are still
    // unset while the BitmapCacheUseCase constructor runs.
    BitmapCacheUseCase bitmapCacheUseCase = new BitmapCacheUseCase(repositoryProvider.get());
    membersInjector.injectMembers(bitmapCacheUseCase);
    return bitmapCacheUseCase;
  }

  public static Factory<BitmapCacheUseCase> create(
      MembersInjector<BitmapCacheUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider) {
    return new BitmapCacheUseCaseFactory(membersInjector, repositoryProvider);
  }
}
