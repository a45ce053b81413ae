/*
 * Supplies the shared ScreenUtil2 instance through AppModule.provideAppInstance, throwing
 * NullPointerException if it is still null after initialization.
 */
package com.selterel.tga.clean.di.component;

import com.selterel.utils.common.ScreenUtil2;

import dagger.internal.Factory;

public final class AppInstanceFactory implements Factory<ScreenUtil2> {
  private final AppModule module;

  public AppInstanceFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ScreenUtil2 get() {  
    // The first call may initialize ScreenUtil2 from the application context; later calls return
    // the same static instance.
    ScreenUtil2 provided = module.provideAppInstance();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ScreenUtil2> create(AppModule module) {  
    return new AppInstanceFactory(module);
  }
}
