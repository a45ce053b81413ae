package com.selterel.basedomain.biz.favorite;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a FavoriteUseCase from their providers.
 */
public final class FavoriteUseCase_MembersInjector implements MembersInjector<FavoriteUseCase> {
  private final MembersInjector<? super FavoriteUseCase> supertypeInjector;
  private final Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;

  public FavoriteUseCase_MembersInjector(MembersInjector<? super FavoriteUseCase> supertypeInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert getSelterelUidUseCaseProvider != null;
    this.getSelterelUidUseCaseProvider = getSelterelUidUseCaseProvider;
  }

  @Override
  public void injectMembers(FavoriteUseCase instance) {
    // Fails at once with a clear message rather than further down.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields first, then this class's own, so inherited state is in place before the
    // subclass field is set.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection. Whether instances are shared depends on its scope.
    instance.getSelterelUidUseCase = getSelterelUidUseCaseProvider.get();
  }

  public static MembersInjector<FavoriteUseCase> create(MembersInjector<? super FavoriteUseCase> supertypeInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    return new FavoriteUseCase_MembersInjector(supertypeInjector, getSelterelUidUseCaseProvider);
  }
}
