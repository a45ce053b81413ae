package com.selterel.tga.clean.personal.im;

import dagger.internal.Factory;

/**
 * Stateless factory; every get() returns a new mapper.
 */
public enum IMEntityMapper_Factory implements Factory<IMEntityMapper> {
  INSTANCE;

  @Override
  public IMEntityMapper get() {
    return new IMEntityMapper();
  }

  public static Factory<IMEntityMapper> create() {
    return INSTANCE;
  }
}
