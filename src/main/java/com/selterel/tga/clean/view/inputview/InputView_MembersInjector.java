/*
 * Fills the injectable fields of an InputView in two steps: first the fields of its
 * DaggerRelativeLayout supertype through the supertype injector, then InputView's own presenter
 * field from the provider. Each injectMembers call takes one value from the provider, so injecting
 * the same view again replaces its presenter with whatever the provider returns then.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.component.ViewInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputView_MembersInjector implements MembersInjector<InputView> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjector, InputViewPresenter.GiftCostView, InputViewPresenter>> membersInjector;

  private final Provider<InputViewPresenter> presenterProvider;

  public InputView_MembersInjector(
      MembersInjector<DaggerRelativeLayout<ViewInjector, InputViewPresenter.GiftCostView, InputViewPresenter>> membersInjector,
      Provider<InputViewPresenter> presenterProvider) {
    // Null collaborators are caught here only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InputView> create(
      MembersInjector<DaggerRelativeLayout<ViewInjector, InputViewPresenter.GiftCostView, InputViewPresenter>> membersInjector,
      Provider<InputViewPresenter> presenterProvider) {
    return new InputView_MembersInjector(membersInjector, presenterProvider);
  }

  @Override
  public void injectMembers(InputView instance) {
    // A null target is rejected with an explicit NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
