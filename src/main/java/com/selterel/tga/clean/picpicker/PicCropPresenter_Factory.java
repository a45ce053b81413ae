/*
 * Builds PicCropPresenter instances for injection. Each get call creates a new presenter with an
 * ActivityDeps from the provider, then runs the members injector on it, so construction always
 * precedes field injection.
 */
package com.selterel.tga.clean.picpicker;

import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PicCropPresenter_Factory implements Factory<PicCropPresenter> {
  private final MembersInjector<PicCropPresenter> membersInjector;
  private final Provider<ActivityDeps> provider;

  public PicCropPresenter_Factory(
      MembersInjector<PicCropPresenter> membersInjector, Provider<ActivityDeps> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public PicCropPresenter get() {
    // Nothing is cached: two get calls give two separate presenters.
    PicCropPresenter presenter = new PicCropPresenter(provider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PicCropPresenter> create(
      MembersInjector<PicCropPresenter> membersInjector, Provider<ActivityDeps> provider) {
    return new PicCropPresenter_Factory(membersInjector, provider);
  }
}
