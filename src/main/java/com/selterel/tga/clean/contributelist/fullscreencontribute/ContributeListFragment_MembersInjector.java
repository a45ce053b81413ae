/*
 * Fills in the fields of a ContributeListFragment. The base dialog-fragment injector runs first,
 * and then the presenter field gets a value from presenterProvider. Both collaborators are fixed
 * at construction, and create only wraps the constructor.
 */
package com.selterel.tga.clean.contributelist.fullscreencontribute;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;

public final class ContributeListFragment_MembersInjector implements dagger.MembersInjector<ContributeListFragment> {
  private final dagger.MembersInjector<MvpDialogFragment<FragmentInjector, ContributeListPresenter>> baseInjector;
  private final javax.inject.Provider<ContributeListPresenter> presenterProvider;

  public ContributeListFragment_MembersInjector(
      dagger.MembersInjector<MvpDialogFragment<FragmentInjector, ContributeListPresenter>> baseInjector,
      javax.inject.Provider<ContributeListPresenter> presenterProvider) {
    // These asserts only check for null when the JVM runs with assertions enabled; otherwise a
    // null is stored and fails later, inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<ContributeListFragment> create(
      dagger.MembersInjector<MvpDialogFragment<FragmentInjector, ContributeListPresenter>> baseInjector,
      javax.inject.Provider<ContributeListPresenter> presenterProvider) {
    return new ContributeListFragment_MembersInjector(baseInjector, presenterProvider);
  }

  @Override
  public void injectMembers(ContributeListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass part is injected before the presenter field. Each call asks presenterProvider
    // for the value it assigns.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
