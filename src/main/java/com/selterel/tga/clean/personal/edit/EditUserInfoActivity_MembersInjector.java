/*
 * Dagger members injector that fills EditUserInfoActivity's injected fields. Each call first runs
 * the parent injector for the fields of MvpStatusActivity. It then sets fragmentHelper, presenter5
 * and userInfoRepository from their providers. A null instance throws NullPointerException, while
 * null providers are only caught in the constructor when Java assertions are enabled.
 */
package com.selterel.tga.clean.personal.edit;

import com.selterel.basedata.net.api2.ApiService;
import com.selterel.tga.clean.base.activity.MvpStatusActivity;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditUserInfoActivity_MembersInjector
    implements MembersInjector<EditUserInfoActivity> {
  /**
   * Injects the fields declared by the MvpStatusActivity superclass, so they need no handling
   * here.
   */
  private final MembersInjector<MvpStatusActivity<ActivityInjector, EditUserInfoPresenter>> parentMembersInjector;
  private final Provider<AppNavigator> fragmentHelperProvider;
  private final Provider<EditUserInfoPresenter> presenterProvider;
  private final Provider<ApiService> userRepositoryProvider;

  public EditUserInfoActivity_MembersInjector(
      MembersInjector<MvpStatusActivity<ActivityInjector, EditUserInfoPresenter>> parentMembersInjector,
      Provider<AppNavigator> fragmentHelperProvider,
      Provider<EditUserInfoPresenter> presenterProvider,
      Provider<ApiService> userRepositoryProvider) {
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert fragmentHelperProvider != null;
    this.fragmentHelperProvider = fragmentHelperProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public void injectMembers(EditUserInfoActivity instance) {
    // Fails fast with a clear message instead of failing later on a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before this class's own, so the inherited state is in place when
    // the activity's fields are filled.
    parentMembersInjector.injectMembers(instance);
    instance.fragmentHelper = fragmentHelperProvider.get();
    // Every call takes a new value from the provider; whether it is the same presenter as
    // elsewhere depends on that provider's binding.
    instance.presenter5 = presenterProvider.get();
    instance.userInfoRepository = userRepositoryProvider.get();
  }

  /**
   * Static entry point equivalent to the constructor, returning the injector by its interface
   * type.
   */
  public static MembersInjector<EditUserInfoActivity> create(
      MembersInjector<MvpStatusActivity<ActivityInjector, EditUserInfoPresenter>> parentMembersInjector,
      Provider<AppNavigator> fragmentHelperProvider,
      Provider<EditUserInfoPresenter> presenterProvider,
      Provider<ApiService> userRepositoryProvider) {
    return new EditUserInfoActivity_MembersInjector(
      parentMembersInjector, fragmentHelperProvider, presenterProvider, userRepositoryProvider);
  }
}
