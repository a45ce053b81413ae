/*
 * Fills the injectable fields of NewbieTaskActivity: first the inherited MvpListActivity fields
 * through the parent injector, then the presenter from its provider.
 */
package com.selterel.tga.clean.usertask.newhandtask;

import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewbieTaskActivity_MembersInjector implements MembersInjector<NewbieTaskActivity> {
  private final MembersInjector<MvpListActivity<UserTaskBean.MissionViewModelListBean, ActivityInjector, NewbieTaskPresenter>>
      membersInjector;

  private final Provider<NewbieTaskPresenter> presenterProvider;

  public NewbieTaskActivity_MembersInjector(
      MembersInjector<MvpListActivity<UserTaskBean.MissionViewModelListBean, ActivityInjector, NewbieTaskPresenter>>
          membersInjector,
      Provider<NewbieTaskPresenter> presenterProvider) {
    // These assertions only run when assertions are enabled on the VM, so otherwise a null
    // argument is stored and fails with a NullPointerException when first used in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NewbieTaskActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are injected before the subclass field, matching the order of the class
    // hierarchy.
    membersInjector.injectMembers(instance);
    // The provider is asked again on every call, so whether activities share a presenter depends
    // on how that provider is bound.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<NewbieTaskActivity> create(
      MembersInjector<MvpListActivity<UserTaskBean.MissionViewModelListBean, ActivityInjector, NewbieTaskPresenter>>
          membersInjector,
      Provider<NewbieTaskPresenter> presenterProvider) {
    return new NewbieTaskActivity_MembersInjector(membersInjector, presenterProvider);
  }
}
