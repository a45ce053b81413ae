/*
 * Builds a GiftSendPresenter on each get call by pulling one value from each of the eight
 * providers and passing them to the constructor in its parameter order. The members injector then
 * fills the injected fields on the new instance. The constructor's non-null checks on the injector
 * and providers are Java asserts, so they act only when assertions are enabled. create is a static
 * shortcut for the constructor.
 */
package com.selterel.tga.clean.commonlive;

import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftSendPresenter_Factory implements Factory<GiftSendPresenter> {
  /**
   * Applied in get after construction, so injected members are set after the constructor's own
   * field assignments.
   */
  private final MembersInjector<GiftSendPresenter> membersInjector;
  private final Provider<ActivityDeps> contextProvider;
  private final Provider<ServiceContext> userRepositoryProvider;
  private final Provider<EntityMapper> entityMapperProvider;
  private final Provider<PersonalUseCase> personalUseCaseProvider;
  private final Provider<UserTaskDotUPluUserCase> userTaskUseCaseProvider;
  private final Provider<MsgQueue> messageCenterProvider;
  private final Provider<PollMsgEnricherProvider> pollMsgLoaderProvider;
  private final Provider<AppNavigator> loginNavigatorProvider;

  public GiftSendPresenter_Factory(
      MembersInjector<GiftSendPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<ServiceContext> userRepositoryProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PersonalUseCase> personalUseCaseProvider,
      Provider<UserTaskDotUPluUserCase> userTaskUseCaseProvider,
      Provider<MsgQueue> messageCenterProvider,
      Provider<PollMsgEnricherProvider> pollMsgLoaderProvider,
      Provider<AppNavigator> loginNavigatorProvider) {
    // With assertions disabled, a null here is stored without complaint and fails only later, when
    // get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert personalUseCaseProvider != null;
    this.personalUseCaseProvider = personalUseCaseProvider;
    assert userTaskUseCaseProvider != null;
    this.userTaskUseCaseProvider = userTaskUseCaseProvider;
    assert messageCenterProvider != null;
    this.messageCenterProvider = messageCenterProvider;
    assert pollMsgLoaderProvider != null;
    this.pollMsgLoaderProvider = pollMsgLoaderProvider;
    assert loginNavigatorProvider != null;
    this.loginNavigatorProvider = loginNavigatorProvider;
  }

  @Override
  public GiftSendPresenter get() {
    // A new presenter is built on every call and none is cached, so instances share no state
    // except the static room id.
    GiftSendPresenter instance =
        new GiftSendPresenter(
            contextProvider.get(),
            userRepositoryProvider.get(),
            entityMapperProvider.get(),
            personalUseCaseProvider.get(),
            userTaskUseCaseProvider.get(),
            messageCenterProvider.get(),
            pollMsgLoaderProvider.get(),
            loginNavigatorProvider.get());
    // Member injection has to follow construction because it needs the finished instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Does the same as calling the constructor, but returns the result typed as the Factory
   * interface.
   */
  public static Factory<GiftSendPresenter> create(
      MembersInjector<GiftSendPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<ServiceContext> userRepositoryProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PersonalUseCase> personalUseCaseProvider,
      Provider<UserTaskDotUPluUserCase> userTaskUseCaseProvider,
      Provider<MsgQueue> messageCenterProvider,
      Provider<PollMsgEnricherProvider> pollMsgLoaderProvider,
      Provider<AppNavigator> loginNavigatorProvider) {
    return new GiftSendPresenter_Factory(
        membersInjector,
        contextProvider,
        userRepositoryProvider,
        entityMapperProvider,
        personalUseCaseProvider,
        userTaskUseCaseProvider,
        messageCenterProvider,
        pollMsgLoaderProvider,
        loginNavigatorProvider);
  }
}
