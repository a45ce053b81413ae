/*
 * Dagger factory for LwfGiftPresenter: each get() builds the presenter from an ActivityDeps and a
 * MissionOpenBoxPresenter taken from their providers, then lets the members injector fill its
 * injected fields before returning it.
 */
package com.selterel.tga.clean.view.lwfview;

import com.selterel.basedomain.biz.task.MissionOpenBoxPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LwfGLSurfaceLayout_Factory implements Factory<LwfGiftPresenter> {
  private final MembersInjector<LwfGiftPresenter> presenterInjector;
  private final Provider<ActivityDeps> repositoryProvider;
  private final Provider<MissionOpenBoxPresenter> taskProvider;

  public LwfGLSurfaceLayout_Factory(
      MembersInjector<LwfGiftPresenter> presenterInjector,
      Provider<ActivityDeps> repositoryProvider,
      Provider<MissionOpenBoxPresenter> taskProvider) {
    // These asserts only check for null when JVM assertions are enabled.
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert taskProvider != null;
    this.taskProvider = taskProvider;
  }

  @Override
  public LwfGiftPresenter get() {
    // Both providers are queried on every call, and every call constructs a new presenter.
    LwfGiftPresenter instance =
        new LwfGiftPresenter(repositoryProvider.get(), taskProvider.get());
    // Member injection runs after construction, so injected fields are set before the caller gets
    // the instance.
    presenterInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LwfGiftPresenter> create(
      MembersInjector<LwfGiftPresenter> presenterInjector,
      Provider<ActivityDeps> repositoryProvider,
      Provider<MissionOpenBoxPresenter> taskProvider) {
    return new LwfGLSurfaceLayout_Factory(presenterInjector, repositoryProvider, taskProvider);
  }
}
