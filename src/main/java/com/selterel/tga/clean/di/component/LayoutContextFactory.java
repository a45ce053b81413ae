/*
 * Supplies the Context stored in LayoutModule at construction, throwing NullPointerException if
 * the module was built with a null context.
 */
package com.selterel.tga.clean.di.component;

import android.content.Context;

import dagger.internal.Factory;

public final class LayoutContextFactory implements Factory<Context> {
  private final LayoutModule module;

  public LayoutContextFactory(LayoutModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    // Returns that same stored object on every call; no activity or fragment lookup happens.
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(LayoutModule module) {  
    return new LayoutContextFactory(module);
  }
}
