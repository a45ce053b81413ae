/*
 * Supplies the ContextLevel Context for injection by passing each get() to the module's
 * provideContext.
 */
package com.selterel.tga.clean.e.module;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public static Factory<Context> create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  public Context provideContext() {
    // A null Context from the module raises a NullPointerException here instead of being injected.
    // The constructor's assert only guards the module when assertions are enabled.
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
