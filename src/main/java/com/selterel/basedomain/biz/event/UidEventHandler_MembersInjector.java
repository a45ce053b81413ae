package com.selterel.basedomain.biz.event;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a UidEventHandler from their providers.
 */
public final class UidEventHandler_MembersInjector implements MembersInjector<UidEventHandler> {
  private final MembersInjector<? super UidEventHandler> supertypeInjector;
  private final Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;

  public UidEventHandler_MembersInjector(MembersInjector<? super UidEventHandler> supertypeInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert getSelterelUidUseCaseProvider != null;
    this.getSelterelUidUseCaseProvider = getSelterelUidUseCaseProvider;
  }

  @Override
  public void injectMembers(UidEventHandler instance) {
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

  public static MembersInjector<UidEventHandler> create(MembersInjector<? super UidEventHandler> supertypeInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    return new UidEventHandler_MembersInjector(supertypeInjector, getSelterelUidUseCaseProvider);
  }
}
