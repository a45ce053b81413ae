/*
 * Dagger members injector for ImSettingFragment. It first runs the injector for its
 * MvpStatusFragment superclass so inherited members are set, then assigns the fragment's presenter
 * from the provider. A null instance is rejected with a NullPointerException.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.tga.clean.base.fragment.MvpStatusFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImSettingFragment_MembersInjector
    implements MembersInjector<ImSettingFragment> {
  /**
   * Injector for the members inherited from MvpStatusFragment with the same presenter type.
   */
  private final MembersInjector<MvpStatusFragment<FragmentInjector, ImSettingPresenter>>
      membersInjector;

  private final Provider<ImSettingPresenter> presenterProvider;

  public ImSettingFragment_MembersInjector(
      MembersInjector<MvpStatusFragment<FragmentInjector, ImSettingPresenter>> membersInjector,
      Provider<ImSettingPresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ImSettingFragment instance) {
    // Fails fast with a clear message instead of failing inside the superclass injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, then the fragment's own presenter field.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static entry point that mirrors the constructor.
   */
  public static MembersInjector<ImSettingFragment> create(
      MembersInjector<MvpStatusFragment<FragmentInjector, ImSettingPresenter>> membersInjector,
      Provider<ImSettingPresenter> presenterProvider) {
    return new ImSettingFragment_MembersInjector(membersInjector, presenterProvider);
  }
}
