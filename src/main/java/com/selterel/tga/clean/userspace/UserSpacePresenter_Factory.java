/*
 * Dagger Factory that builds UserSpacePresenter from one Provider per constructor dependency plus
 * a MembersInjector. Each get() pulls a value from every provider, constructs a presenter with
 * them in constructor order, then runs member injection on it. create is the static entry point
 * and just wraps the constructor. Every get() returns a new presenter, and because that
 * constructor registers with EventBus, each presenter is registered as soon as it is built.
 */
package com.selterel.tga.clean.userspace;

import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.space.GetSignHostInfoUseCase;
import com.selterel.basedomain.biz.space.SignHostUseCase;
import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSpacePresenter_Factory implements Factory<UserSpacePresenter> {
  /**
   * Applies field and method injection after construction, so injected members are set only once
   * get() finishes.
   */
  private final MembersInjector<UserSpacePresenter> membersInjector;
  private final Provider<ActivityDeps> deps;
  private final Provider<UserCardUseCase> userCardUseCase;
  private final Provider<GetSignHostInfoUseCase> getSignHostInfoUseCase;
  private final Provider<SignHostUseCase> signHostUseCase;
  private final Provider<SubscribeUseCase> subscribeUseCase;
  private final Provider<UnSubscribeUseCase> unSubscribeUseCase;
  private final Provider<UserRoomGuardUseCase> userRoomGuardUseCase;

  public UserSpacePresenter_Factory(
      MembersInjector<UserSpacePresenter> membersInjector,
      Provider<ActivityDeps> deps,
      Provider<UserCardUseCase> userCardUseCase,
      Provider<GetSignHostInfoUseCase> getSignHostInfoUseCase,
      Provider<SignHostUseCase> signHostUseCase,
      Provider<SubscribeUseCase> subscribeUseCase,
      Provider<UnSubscribeUseCase> unSubscribeUseCase,
      Provider<UserRoomGuardUseCase> userRoomGuardUseCase) {
    // These null checks run only when Java assertions are enabled; with them off, a null provider
    // is stored and fails later, at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert deps != null;
    this.deps = deps;
    assert userCardUseCase != null;
    this.userCardUseCase = userCardUseCase;
    assert getSignHostInfoUseCase != null;
    this.getSignHostInfoUseCase = getSignHostInfoUseCase;
    assert signHostUseCase != null;
    this.signHostUseCase = signHostUseCase;
    assert subscribeUseCase != null;
    this.subscribeUseCase = subscribeUseCase;
    assert unSubscribeUseCase != null;
    this.unSubscribeUseCase = unSubscribeUseCase;
    assert userRoomGuardUseCase != null;
    this.userRoomGuardUseCase = userRoomGuardUseCase;
  }

  @Override
  public UserSpacePresenter get() {
    // Argument order must match the UserSpacePresenter constructor: deps first, then the six use
    // cases.
    UserSpacePresenter presenter =
        new UserSpacePresenter(
            deps.get(),
            userCardUseCase.get(),
            getSignHostInfoUseCase.get(),
            signHostUseCase.get(),
            subscribeUseCase.get(),
            unSubscribeUseCase.get(),
            userRoomGuardUseCase.get());
    // Runs after the constructor, so the constructor cannot see members set here.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<UserSpacePresenter> create(
      MembersInjector<UserSpacePresenter> membersInjector,
      Provider<ActivityDeps> deps,
      Provider<UserCardUseCase> userCardUseCase,
      Provider<GetSignHostInfoUseCase> getSignHostInfoUseCase,
      Provider<SignHostUseCase> signHostUseCase,
      Provider<SubscribeUseCase> subscribeUseCase,
      Provider<UnSubscribeUseCase> unSubscribeUseCase,
      Provider<UserRoomGuardUseCase> userRoomGuardUseCase) {
    return new UserSpacePresenter_Factory(
        membersInjector,
        deps,
        userCardUseCase,
        getSignHostInfoUseCase,
        signHostUseCase,
        subscribeUseCase,
        unSubscribeUseCase,
        userRoomGuardUseCase);
  }
}
