/*
 * Dagger factory that builds a new PersonalPresenter on each get call. It pulls one value from
 * each of the seven providers and passes them to the constructor in parameter order. It then runs
 * the members injector on the new instance before returning it. The constructor and create only
 * store the providers and the injector.
 */
package com.selterel.tga.clean.personal;

import com.selterel.basedomain.biz.DaySignUseCase;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.UserMsgUseCase;
import com.selterel.basedomain.biz.UserStealthlyUseCase;
import com.selterel.basedomain.biz.follow.FollowListUseCase;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalPresenter_Factory implements Factory<PersonalPresenter> {
  private final MembersInjector<PersonalPresenter> membersInjector;

  /**
   * runnerProvider supplies the ActivityDeps passed as the presenter constructor's first argument.
   */
  private final Provider<ActivityDeps> runnerProvider;

  private final Provider<PersonalUseCase> personalUseCaseProvider;

  private final Provider<FollowListUseCase> followUseCaseProvider;

  private final Provider<DaySignUseCase> daySignProvider;

  private final Provider<UserMsgUseCase> userMsgProvider;

  private final Provider<UserStealthlyUseCase> stealthlyProvider;

  private final Provider<UserTaskDotUPluUserCase> userTaskProvider;

  public PersonalPresenter_Factory(
      MembersInjector<PersonalPresenter> membersInjector,
      Provider<ActivityDeps> runnerProvider,
      Provider<PersonalUseCase> personalUseCaseProvider,
      Provider<FollowListUseCase> followUseCaseProvider,
      Provider<DaySignUseCase> daySignProvider,
      Provider<UserMsgUseCase> userMsgProvider,
      Provider<UserStealthlyUseCase> stealthlyProvider,
      Provider<UserTaskDotUPluUserCase> userTaskProvider) {
    // These asserts run only when assertions are enabled; otherwise a null is stored and fails
    // only once get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert runnerProvider != null;
    this.runnerProvider = runnerProvider;
    assert personalUseCaseProvider != null;
    this.personalUseCaseProvider = personalUseCaseProvider;
    assert followUseCaseProvider != null;
    this.followUseCaseProvider = followUseCaseProvider;
    assert daySignProvider != null;
    this.daySignProvider = daySignProvider;
    assert userMsgProvider != null;
    this.userMsgProvider = userMsgProvider;
    assert stealthlyProvider != null;
    this.stealthlyProvider = stealthlyProvider;
    assert userTaskProvider != null;
    this.userTaskProvider = userTaskProvider;
  }

  @Override
  public PersonalPresenter get() {
    // Each get call builds a new presenter; whether the use cases inside it are shared depends on
    // what each provider returns.
    PersonalPresenter instance =
        new PersonalPresenter(
            runnerProvider.get(),
            personalUseCaseProvider.get(),
            followUseCaseProvider.get(),
            daySignProvider.get(),
            userMsgProvider.get(),
            stealthlyProvider.get(),
            userTaskProvider.get());
    // Member injection runs after the constructor returns, so any field it fills is not yet set
    // while the constructor itself runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut for the constructor, typed as Factory so that callers depend only on the
   * interface.
   */
  public static Factory<PersonalPresenter> create(
      MembersInjector<PersonalPresenter> membersInjector,
      Provider<ActivityDeps> runnerProvider,
      Provider<PersonalUseCase> personalUseCaseProvider,
      Provider<FollowListUseCase> followUseCaseProvider,
      Provider<DaySignUseCase> daySignProvider,
      Provider<UserMsgUseCase> userMsgProvider,
      Provider<UserStealthlyUseCase> stealthlyProvider,
      Provider<UserTaskDotUPluUserCase> userTaskProvider) {
    return new PersonalPresenter_Factory(
        membersInjector,
        runnerProvider,
        personalUseCaseProvider,
        followUseCaseProvider,
        daySignProvider,
        userMsgProvider,
        stealthlyProvider,
        userTaskProvider);
  }
}
