/*
 * Injects a UserSpaceActivity for Dagger. The parent MvpStatusActivity injector runs first, then
 * the activity's presenter and navigator fields are filled from their providers. create is a
 * static factory that wraps the same three dependencies.
 */
package com.selterel.tga.clean.userspace;

import com.selterel.tga.clean.base.activity.MvpStatusActivity;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserSpaceActivityMembersInjector implements MembersInjector<UserSpaceActivity> {
  private final MembersInjector<MvpStatusActivity<ActivityInjector, UserSpacePresenter>>
      membersInjector;

  private final Provider<UserSpacePresenter> spaceHostProvider;

  private final Provider<AppNavigator> loginHelperProvider;

  public UserSpaceActivityMembersInjector(
      MembersInjector<MvpStatusActivity<ActivityInjector, UserSpacePresenter>> membersInjector,
      Provider<UserSpacePresenter> spaceHostProvider,
      Provider<AppNavigator> loginHelperProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null dependency is
    // stored here and only fails later, when injectMembers uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert spaceHostProvider != null;
    this.spaceHostProvider = spaceHostProvider;
    assert loginHelperProvider != null;
    this.loginHelperProvider = loginHelperProvider;
  }

  @Override
  public void injectMembers(UserSpaceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class members are injected first, so the subclass fields are set on an already
    // injected base. Each get call returns whatever the provider's binding yields, which may be a
    // new or a shared instance.
    membersInjector.injectMembers(instance);
    instance.presenter = spaceHostProvider.get();
    instance.loginNavigator = loginHelperProvider.get();
  }

  public static MembersInjector<UserSpaceActivity> create(
      MembersInjector<MvpStatusActivity<ActivityInjector, UserSpacePresenter>> membersInjector,
      Provider<UserSpacePresenter> spaceHostProvider,
      Provider<AppNavigator> loginHelperProvider) {
    return new UserSpaceActivityMembersInjector(
        membersInjector, spaceHostProvider, loginHelperProvider);
  }
}
