/*
 * Supplies DbUtils from AppModule.provideDbUtils and throws NullPointerException instead of
 * returning null.
 */
package com.selterel.tga.clean.di.component;

import com.selterel.basedomain.xutils.DbUtils;

import dagger.internal.Factory;

public final class AppDbUtilsFactory implements Factory<DbUtils> {
  private final AppModule module;

  public AppDbUtilsFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DbUtils get() {  
    // Each call reaches DbUtils.create with the same arguments, so whether repeated get() calls
    // share one helper is up to that method.
    DbUtils provided = module.provideDbUtils();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DbUtils> create(AppModule module) {  
    return new AppDbUtilsFactory(module);
  }
}
