package com.selterel.basedomain.biz.uid;

import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UidUseCase on each get(), then injecting its members.
 */
public final class UidUseCaseFactory implements Factory<UidUseCase> {
  private final MembersInjector<UidUseCase> membersInjector;
  private final Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;

  public UidUseCaseFactory(MembersInjector<UidUseCase> membersInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert getSelterelUidUseCaseProvider != null;
    this.getSelterelUidUseCaseProvider = getSelterelUidUseCaseProvider;
  }

  @Override
  public UidUseCase get() {
    UidUseCase instance = new UidUseCase(getSelterelUidUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UidUseCase> create(MembersInjector<UidUseCase> membersInjector, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider) {
    return new UidUseCaseFactory(membersInjector, getSelterelUidUseCaseProvider);
  }
}
