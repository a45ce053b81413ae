/*
 * Supplies the Handler-backed Executor from AppModule.provideExecutor, refusing null.
 */
package com.selterel.tga.clean.di.component;

import java.util.concurrent.Executor;

import dagger.internal.Factory;

public final class AppExecutorFactory implements Factory<Executor> {
  private final AppModule module;

  public AppExecutorFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Executor get() {  
    // Each call builds a new Executor whose Handler binds to the Looper of the thread calling
    // get(), so that thread decides where runnables run.
    Executor provided = module.provideExecutor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Executor> create(AppModule module) {  
    return new AppExecutorFactory(module);
  }
}
