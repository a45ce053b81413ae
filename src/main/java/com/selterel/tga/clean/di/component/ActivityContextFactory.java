/*
 * Hands Dagger the Context from ActivityModule.provideContext, which is the lifecycle provider
 * cast to FragmentActivity.
 */
package com.selterel.tga.clean.di.component;

import android.content.Context;

import dagger.internal.Factory;

public final class ActivityContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityContextFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    Context provided = module.provideContext();
    // A null from the module becomes a NullPointerException here rather than a null injected into
    // a consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(ActivityModule module) {  
    return new ActivityContextFactory(module);
  }
}
