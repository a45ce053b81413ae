package com.selterel.basedomain.biz.uid;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a UidUseCase from their providers.
 */
public final class UidUseCaseFactory implements MembersInjector<UidUseCase> {
  private final MembersInjector<? super UidUseCase> supertypeInjector;
  private final Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;

  public UidUseCaseFactory(MembersInjector<? super UidUseCase> supertypeInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert getSelterelUidUseCaseProvider != null;
    this.getSelterelUidUseCaseProvider = getSelterelUidUseCaseProvider;
  }

  @Override
  public void injectMembers(UidUseCase instance) {
    // Throws before any injection, so a null instance never reaches the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, then this class's field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each injection.
    instance.getSelterelUidUseCase = getSelterelUidUseCaseProvider.get();
  }

  public static MembersInjector<UidUseCase> create(MembersInjector<? super UidUseCase> supertypeInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    return new UidUseCaseFactory(supertypeInjector, getSelterelUidUseCaseProvider);
  }
}
