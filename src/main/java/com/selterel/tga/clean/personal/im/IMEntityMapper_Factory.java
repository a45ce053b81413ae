/*
 * Single enum instance acting as a Dagger factory; each get call builds a new ImMessageConverter.
 */
package com.selterel.tga.clean.personal.im;

import dagger.internal.Factory;

public enum IMEntityMapper_Factory implements Factory<ImMessageConverter> {
  INSTANCE;

  @Override
  public ImMessageConverter get() {
    return new ImMessageConverter();
  }

  public static Factory<ImMessageConverter> create() {
    return INSTANCE;
  }
}
