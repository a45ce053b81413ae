package com.selterel.basedomain.biz;

import com.selterel.basedomain.time.ServerTime;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new TimeUseCase on each get(), then injecting its members.
 */
public final class TimeUseCase_Factory implements Factory<TimeUseCase> {
  private final MembersInjector<TimeUseCase> membersInjector;
  private final Provider<ServerTime> serverTimeProvider;

  public TimeUseCase_Factory(MembersInjector<TimeUseCase> membersInjector, Provider<ServerTime> serverTimeProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // Checked only when assertions are enabled. Otherwise a null provider fails at get().
    assert serverTimeProvider != null;
    this.serverTimeProvider = serverTimeProvider;
  }

  @Override
  public TimeUseCase get() {
    // The constructor runs first and members are injected after, so injected fields are still
    // unset inside the constructor.
    TimeUseCase instance = new TimeUseCase(serverTimeProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TimeUseCase> create(MembersInjector<TimeUseCase> membersInjector, Provider<ServerTime> serverTimeProvider) {
    return new TimeUseCase_Factory(membersInjector, serverTimeProvider);
  }
}
