package com.selterel.basedomain.biz;

import com.selterel.basedomain.repository.NoticeRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new NoticeUseCase on each get(), then injecting its members.
 */
public final class NoticeUseCase_Factory implements Factory<NoticeUseCase> {
  private final MembersInjector<NoticeUseCase> membersInjector;
  private final Provider<NoticeRepository> noticeRepositoryProvider;

  public NoticeUseCase_Factory(MembersInjector<NoticeUseCase> membersInjector, Provider<NoticeRepository> noticeRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // These asserts run only with assertions enabled. Otherwise a null provider first shows up at
    // get().
    assert noticeRepositoryProvider != null;
    this.noticeRepositoryProvider = noticeRepositoryProvider;
  }

  @Override
  public NoticeUseCase get() {
    // A new instance each call. The provider is asked once, and members are injected after the
    // constructor.
    NoticeUseCase instance = new NoticeUseCase(noticeRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NoticeUseCase> create(MembersInjector<NoticeUseCase> membersInjector, Provider<NoticeRepository> noticeRepositoryProvider) {
    return new NoticeUseCase_Factory(membersInjector, noticeRepositoryProvider);
  }
}
