/*
 * Fills the injectable members of a MyMsgDetailDialogFragment in two steps: the parent injector
 * fills the base dialog fragment's members, then the presenter field is set from the provider.
 */
package com.selterel.tga.clean.personal.message;

import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMsgDetailDialogFragmentInjector implements MembersInjector<MyMsgDetailDialogFragment> {
  private final MembersInjector<DaggerDialogFragment<FragmentInjector>> membersInjector;
  private final Provider<MessagePresenter> presenterProvider;

  public MyMsgDetailDialogFragmentInjector(MembersInjector<DaggerDialogFragment<FragmentInjector>> membersInjector, Provider<MessagePresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyMsgDetailDialogFragment> create(MembersInjector<DaggerDialogFragment<FragmentInjector>> membersInjector, Provider<MessagePresenter> presenterProvider) {
    return new MyMsgDetailDialogFragmentInjector(membersInjector, presenterProvider);
  }

  /**
   * A null fragment is rejected with NullPointerException before any injection runs. Base-class
   * fields are injected before the presenter is assigned, and each call takes a new value from the
   * presenter provider.
   */
  @Override
  public void injectMembers(MyMsgDetailDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

}
