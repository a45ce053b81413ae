/*
 * Fills the injected fields of ChooseSexFragment for Dagger. The superclass injector runs first,
 * then presenter gets a fresh value from its provider. Both collaborators come in through create
 * or the constructor and are kept in final fields.
 */
package com.selterel.tga.clean.personal.edit.sex;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseSexFragment_MembersInjector implements MembersInjector<ChooseSexFragment> {
  private final MembersInjector<MvpFragment<FragmentInjector, ChooseSexPresenter>>
      supertypeInjector;
  private final Provider<ChooseSexPresenter> presenterProvider;

  public ChooseSexFragment_MembersInjector(
      MembersInjector<MvpFragment<FragmentInjector, ChooseSexPresenter>>
          supertypeInjector,
      Provider<ChooseSexPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseSexFragment> create(
      MembersInjector<MvpFragment<FragmentInjector, ChooseSexPresenter>>
          supertypeInjector,
      Provider<ChooseSexPresenter> presenterProvider) {
    return new ChooseSexFragment_MembersInjector(supertypeInjector, presenterProvider);
  }

  @Override
  public void injectMembers(ChooseSexFragment instance) {
    // A null fragment fails fast with NullPointerException instead of failing later inside the
    // superclass injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Runs after the superclass step, so the subclass field is set last.
    instance.presenter = presenterProvider.get();
  }
}
