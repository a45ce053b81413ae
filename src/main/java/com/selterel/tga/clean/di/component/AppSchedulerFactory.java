/*
 * Supplies the SchedulerProvider from AppModule.provideScheduler, throwing NullPointerException
 * rather than returning null.
 */
package com.selterel.tga.clean.di.component;

import com.selterel.basedomain.scheduler.SchedulerProvider;

import dagger.internal.Factory;

public final class AppSchedulerFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public AppSchedulerFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {  
    // Each get() yields a new anonymous SchedulerProvider, but each one returns
    // AndroidSchedulers.mainThread(), so all of them schedule onto the main thread.
    SchedulerProvider provided = module.provideScheduler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SchedulerProvider> create(AppModule module) {  
    return new AppSchedulerFactory(module);
  }
}
