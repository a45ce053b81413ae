/*
 * Fills the dependencies of an UpgradeGiftDialogFragment: the base-class injector runs first, then
 * the presenter field is set from its provider.
 */
package com.selterel.tga.sdk.views;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeGiftDialogFragment_MembersInjector implements MembersInjector<UpgradeGiftDialogFragment> {
  private final MembersInjector<MvpDialogFragment<FragmentInjector, UpgradeGiftPresenter>> supertypeInjector;
  private final Provider<UpgradeGiftPresenter> upgradeGiftPresenterProvider;

  public UpgradeGiftDialogFragment_MembersInjector(
      MembersInjector<MvpDialogFragment<FragmentInjector, UpgradeGiftPresenter>> supertypeInjector,
      Provider<UpgradeGiftPresenter> upgradeGiftPresenterProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null is stored and
    // fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert upgradeGiftPresenterProvider != null;
    this.upgradeGiftPresenterProvider = upgradeGiftPresenterProvider;
  }

  public static MembersInjector<UpgradeGiftDialogFragment> create(
      MembersInjector<MvpDialogFragment<FragmentInjector, UpgradeGiftPresenter>> supertypeInjector,
      Provider<UpgradeGiftPresenter> upgradeGiftPresenterProvider) {
    return new UpgradeGiftDialogFragment_MembersInjector(supertypeInjector, upgradeGiftPresenterProvider);
  }

  @Override
  public void injectMembers(UpgradeGiftDialogFragment instance) {
    // A null instance is rejected before any field is touched, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.upgradeGiftPresenter = upgradeGiftPresenterProvider.get();
  }
}
