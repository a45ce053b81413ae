/*
 * Builds a new InputViewPresenter on every get call: it takes an ActivityDeps from the provider,
 * passes it to the constructor, then runs the members injector on the result. No instance is kept
 * between calls, so each request yields a separate presenter.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputViewPresenter_Factory implements Factory<InputViewPresenter> {
  private final MembersInjector<InputViewPresenter> membersInjector;
  private final Provider<ActivityDeps> presenterProvider;

  public InputViewPresenter_Factory(
      MembersInjector<InputViewPresenter> membersInjector,
      Provider<ActivityDeps> presenterProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider fails later inside newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static Factory<InputViewPresenter> create(
      MembersInjector<InputViewPresenter> membersInjector,
      Provider<ActivityDeps> presenterProvider) {
    return new InputViewPresenter_Factory(membersInjector, presenterProvider);
  }

  public InputViewPresenter newInstance() {
    InputViewPresenter instance = new InputViewPresenter(presenterProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  @Override
  public InputViewPresenter get() {
    return newInstance();
  }
}
