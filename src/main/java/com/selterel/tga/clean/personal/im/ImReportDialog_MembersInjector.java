/*
 * Dagger members injector for ImReportDialog. It first runs the injector for its MvpDialogFragment
 * superclass so inherited members are set, then assigns the dialog's presenter from the provider.
 * A null instance is rejected with a NullPointerException before any injection.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImReportDialog_MembersInjector
    implements MembersInjector<ImReportDialog> {
  /**
   * Injector for the members that ImReportDialog inherits from MvpDialogFragment with the same
   * presenter type.
   */
  private final MembersInjector<MvpDialogFragment<FragmentInjector, ImUserBlockPresenter>>
      membersInjector;

  private final Provider<ImUserBlockPresenter> presenterProvider;

  public ImReportDialog_MembersInjector(
      MembersInjector<MvpDialogFragment<FragmentInjector, ImUserBlockPresenter>> membersInjector,
      Provider<ImUserBlockPresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ImReportDialog instance) {
    // Fails fast with a clear message instead of failing inside the superclass injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, then the subclass's own presenter field.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static entry point that mirrors the constructor.
   */
  public static MembersInjector<ImReportDialog> create(
      MembersInjector<MvpDialogFragment<FragmentInjector, ImUserBlockPresenter>> membersInjector,
      Provider<ImUserBlockPresenter> presenterProvider) {
    return new ImReportDialog_MembersInjector(membersInjector, presenterProvider);
  }
}
