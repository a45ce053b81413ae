/*
 * Fills a MyMessageFragment's injected members: the parent fragment's members through the parent
 * injector first, then the presenter field from its provider.
 */
package com.selterel.tga.clean.personal.message;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMessageFragment_MembersInjector
    implements MembersInjector<MyMessageFragment> {
  private final MembersInjector<MvpListFragment<PushMessageEntity, FragmentInjector, MessagePresenter>>
      parentInjector;
  private final Provider<MessagePresenter> presenterProvider;

  public MyMessageFragment_MembersInjector(
      MembersInjector<MvpListFragment<PushMessageEntity, FragmentInjector, MessagePresenter>>
          parentInjector,
      Provider<MessagePresenter> presenterProvider) {
    // These asserts run only when assertions are enabled, so a null argument otherwise surfaces
    // later when injectMembers uses it.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyMessageFragment> create(
      MembersInjector<MvpListFragment<PushMessageEntity, FragmentInjector, MessagePresenter>>
          parentInjector,
      Provider<MessagePresenter> presenterProvider) {
    return new MyMessageFragment_MembersInjector(parentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(MyMessageFragment instance) {
    // A null target fails with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The provider is asked on every call, after the parent's fields, so the presenter is set
    // last.
    instance.presenter = presenterProvider.get();
  }
}
