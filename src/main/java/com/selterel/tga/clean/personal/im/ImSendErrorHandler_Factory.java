/*
 * Dagger factory that builds a new ImSendErrorHandler on each get(), taking the context and the
 * navigator from their providers. Unlike the presenter factories, it has no members-injection
 * step.
 */
package com.selterel.tga.clean.personal.im;

import android.content.Context;

import com.selterel.tga.clean.data.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImSendErrorHandler_Factory implements Factory<ImSendErrorHandler> {
  private final Provider<Context> contextProvider;
  private final Provider<AppNavigator> helperProvider;

  public ImSendErrorHandler_Factory(
      Provider<Context> contextProvider, Provider<AppNavigator> helperProvider) {
    // Checked only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public ImSendErrorHandler get() {
    return new ImSendErrorHandler(contextProvider.get(), helperProvider.get());
  }

  /**
   * Static entry point that mirrors the constructor.
   */
  public static Factory<ImSendErrorHandler> create(
      Provider<Context> contextProvider, Provider<AppNavigator> helperProvider) {
    return new ImSendErrorHandler_Factory(contextProvider, helperProvider);
  }
}
