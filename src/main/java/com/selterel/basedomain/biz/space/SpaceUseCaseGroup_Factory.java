package com.selterel.basedomain.biz.space;

import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new SpaceUseCaseGroup on each get(), then injecting its members.
 */
public final class SpaceUseCaseGroup_Factory implements Factory<SpaceUseCaseGroup> {
  private final MembersInjector<SpaceUseCaseGroup> membersInjector;
  private final Provider<UserCardUseCase> userCardUseCaseProvider;
  private final Provider<GetSignHostInfoUseCase> getSignHostInfoUseCaseProvider;

  public SpaceUseCaseGroup_Factory(MembersInjector<SpaceUseCaseGroup> membersInjector, Provider<UserCardUseCase> userCardUseCaseProvider, Provider<GetSignHostInfoUseCase> getSignHostInfoUseCaseProvider) {
    // Checked only with assertions enabled; a null otherwise reaches get() and throws there.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userCardUseCaseProvider != null;
    this.userCardUseCaseProvider = userCardUseCaseProvider;
    assert getSignHostInfoUseCaseProvider != null;
    this.getSignHostInfoUseCaseProvider = getSignHostInfoUseCaseProvider;
  }

  @Override
  public SpaceUseCaseGroup get() {
    // Each call builds a new group and asks both providers again; whether the use cases are shared
    // depends on those providers.
    SpaceUseCaseGroup instance = new SpaceUseCaseGroup(userCardUseCaseProvider.get(), getSignHostInfoUseCaseProvider.get());
    // Members are injected after the constructor has stored both use cases.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SpaceUseCaseGroup> create(MembersInjector<SpaceUseCaseGroup> membersInjector, Provider<UserCardUseCase> userCardUseCaseProvider, Provider<GetSignHostInfoUseCase> getSignHostInfoUseCaseProvider) {
    return new SpaceUseCaseGroup_Factory(membersInjector, userCardUseCaseProvider, getSignHostInfoUseCaseProvider);
  }
}
