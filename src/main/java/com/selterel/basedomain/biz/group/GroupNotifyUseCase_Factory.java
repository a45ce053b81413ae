package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.notification.NotificationUseCase;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new GroupNotifyUseCase on each get(), then injecting its members.
 */
public final class GroupNotifyUseCase_Factory implements Factory<GroupNotifyUseCase> {
  private final MembersInjector<GroupNotifyUseCase> membersInjector;
  private final Provider<NotificationUseCase> notificationUseCaseProvider;

  public GroupNotifyUseCase_Factory(MembersInjector<GroupNotifyUseCase> membersInjector, Provider<NotificationUseCase> notificationUseCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert notificationUseCaseProvider != null;
    this.notificationUseCaseProvider = notificationUseCaseProvider;
  }

  @Override
  public GroupNotifyUseCase get() {
    GroupNotifyUseCase instance = new GroupNotifyUseCase(notificationUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GroupNotifyUseCase> create(MembersInjector<GroupNotifyUseCase> membersInjector, Provider<NotificationUseCase> notificationUseCaseProvider) {
    return new GroupNotifyUseCase_Factory(membersInjector, notificationUseCaseProvider);
  }
}
