/*
 * Fills a BaseLiveActivity's user-card, navigation, barrage and preference dependencies through
 * Dagger's MembersInjector contract, keeping the activity's type parameters C and T. create and
 * the constructor only store the MvpActivity injector and four Providers. injectMembers delegates
 * to injectFields, which rejects null, runs the MvpActivity injector for inherited members and
 * then assigns userCardManager, appNavigator, chatBarrageManager and preferenceStore. Go by each
 * Provider's declared type, not its field name, to see what each activity field receives.
 */
package com.selterel.tga.clean.liveroom.base;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.commonlive.ChatBarrageManager;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.usercard.UserCardManager;
import com.selterel.basedomain.storage.PreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLiveActivityInjector<C extends BaseComponent, T extends PresenterLifecycle & BaseLiveView> implements MembersInjector<BaseLiveActivity<C, T>> {
  private final MembersInjector<MvpActivity<C, T>> activityInjector;
  private final Provider<UserCardManager> userCardProvider;
  private final Provider<AppNavigator> roomPresenterProvider;
  private final Provider<ChatBarrageManager> commonLiveProvider;
  private final Provider<PreferenceStore> basePresenterProvider;

  public BaseLiveActivityInjector(
      MembersInjector<MvpActivity<C, T>> activityInjector,
      Provider<UserCardManager> userCardProvider,
      Provider<AppNavigator> roomPresenterProvider,
      Provider<ChatBarrageManager> commonLiveProvider,
      Provider<PreferenceStore> basePresenterProvider) {
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert userCardProvider != null;
    this.userCardProvider = userCardProvider;
    assert roomPresenterProvider != null;
    this.roomPresenterProvider = roomPresenterProvider;
    assert commonLiveProvider != null;
    this.commonLiveProvider = commonLiveProvider;
    assert basePresenterProvider != null;
    this.basePresenterProvider = basePresenterProvider;
  }

  /**
   * The factory has its own type parameters, so callers get a MembersInjector typed to the exact
   * BaseLiveActivity<C, T> without naming this class.
   */
  public static <C extends BaseComponent, T extends PresenterLifecycle & BaseLiveView> MembersInjector<BaseLiveActivity<C, T>> create(
      MembersInjector<MvpActivity<C, T>> activityInjector,
      Provider<UserCardManager> userCardProvider,
      Provider<AppNavigator> roomPresenterProvider,
      Provider<ChatBarrageManager> commonLiveProvider,
      Provider<PreferenceStore> basePresenterProvider) {
    return new BaseLiveActivityInjector<C, T>(activityInjector, userCardProvider, roomPresenterProvider, commonLiveProvider, basePresenterProvider);
  }

  @Override
  public void injectMembers(BaseLiveActivity<C, T> instance) {
    injectFields(instance);
  }

  public void injectFields(BaseLiveActivity<C, T> instance) {
    // A null instance is rejected before any provider is touched, so a failed call creates no
    // dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited MvpActivity members are filled first. The four assignments below run only if that
    // call returns without throwing.
    activityInjector.injectMembers(instance);
    instance.userCardManager = userCardProvider.get();
    instance.appNavigator = roomPresenterProvider.get();
    instance.chatBarrageManager = commonLiveProvider.get();
    instance.preferenceStore = basePresenterProvider.get();
  }
}
