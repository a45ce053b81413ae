/*
 * Builds a ContributeListPresenter on demand. get pulls an ActivityDeps from the provider and
 * passes it to the constructor. It then runs the members injector on the new object before
 * returning it.
 */
package com.selterel.tga.clean.contributelist.fullscreencontribute;

import com.selterel.tga.clean.d.usecase.ActivityDeps;

public final class ContributeListPresenter_Factory implements dagger.internal.Factory<ContributeListPresenter> {
  private final dagger.MembersInjector<ContributeListPresenter> presenterMembersInjector;
  private final javax.inject.Provider<ActivityDeps> dependencyProvider;

  public ContributeListPresenter_Factory(
      dagger.MembersInjector<ContributeListPresenter> presenterMembersInjector,
      javax.inject.Provider<ActivityDeps> dependencyProvider) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  public static dagger.internal.Factory<ContributeListPresenter> create(
      dagger.MembersInjector<ContributeListPresenter> presenterMembersInjector,
      javax.inject.Provider<ActivityDeps> dependencyProvider) {
    return new ContributeListPresenter_Factory(presenterMembersInjector, dependencyProvider);
  }

  @Override
  public ContributeListPresenter get() {
    // Every call constructs a new presenter. Member injection can only follow construction,
    // because until then there is no object to inject into.
    ContributeListPresenter presenter = new ContributeListPresenter(dependencyProvider.get());
    presenterMembersInjector.injectMembers(presenter);
    return presenter;
  }
}
