/*
 * Fills the injectable fields of an ExchangeXcoinFragment for Dagger. The MvpFragment-level
 * injector runs first, then the fragment's presenter field is set from the provider. Callers build
 * it through create and then call injectMembers once per fragment.
 */
package com.selterel.tga.recharge;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExchangeXcoinFragment_MembersInjector implements MembersInjector<ExchangeXcoinFragment> {
  /**
   * Handles the members declared on the MvpFragment superclass, so injectMembers hands that work
   * over instead of repeating it.
   */
  private final MembersInjector<MvpFragment<FragmentInjector, ExchangeXcoinPresenter>> membersInjector;

  private final Provider<ExchangeXcoinPresenter> presenterProvider;

  public ExchangeXcoinFragment_MembersInjector(
      MembersInjector<MvpFragment<FragmentInjector, ExchangeXcoinPresenter>> membersInjector,
      Provider<ExchangeXcoinPresenter> presenterProvider) {
    // These asserts run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExchangeXcoinFragment> create(
      MembersInjector<MvpFragment<FragmentInjector, ExchangeXcoinPresenter>> membersInjector,
      Provider<ExchangeXcoinPresenter> presenterProvider) {
    return new ExchangeXcoinFragment_MembersInjector(membersInjector, presenterProvider);
  }

  @Override
  public void injectMembers(ExchangeXcoinFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
