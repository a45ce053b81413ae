package com.selterel.basedomain.biz.startup;

import com.selterel.basedomain.biz.NoticeUseCase;
import com.selterel.basedomain.biz.TimeHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new StartupUseCase on each get(), then injecting its members.
 */
public final class StartupUseCase_Factory implements Factory<StartupUseCase> {
  private final MembersInjector<StartupUseCase> membersInjector;
  private final Provider<NoticeUseCase> noticeUseCaseProvider;
  private final Provider<TimeHandler> timeHandlerProvider;

  public StartupUseCase_Factory(MembersInjector<StartupUseCase> membersInjector, Provider<NoticeUseCase> noticeUseCaseProvider, Provider<TimeHandler> timeHandlerProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider fails at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert noticeUseCaseProvider != null;
    this.noticeUseCaseProvider = noticeUseCaseProvider;
    assert timeHandlerProvider != null;
    this.timeHandlerProvider = timeHandlerProvider;
  }

  @Override
  public StartupUseCase get() {
    // A new instance on every get(), with both providers asked again.
    StartupUseCase instance = new StartupUseCase(noticeUseCaseProvider.get(), timeHandlerProvider.get());
    // Members are injected after construction, so the constructor sees no injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StartupUseCase> create(MembersInjector<StartupUseCase> membersInjector, Provider<NoticeUseCase> noticeUseCaseProvider, Provider<TimeHandler> timeHandlerProvider) {
    return new StartupUseCase_Factory(membersInjector, noticeUseCaseProvider, timeHandlerProvider);
  }
}
