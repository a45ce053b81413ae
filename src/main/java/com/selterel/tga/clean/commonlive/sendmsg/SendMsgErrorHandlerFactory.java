/*
 * Dagger Factory that builds a new SendMsgErrorHandler on every get(). It takes the context,
 * navigator, preference store and account cache from their providers, in the order the constructor
 * declares them. No member injection follows, so the handler is complete once it has been
 * constructed.
 */
package com.selterel.tga.clean.commonlive.sendmsg;

import android.content.Context;

import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendMsgErrorHandlerFactory implements Factory<SendMsgErrorHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<AppNavigator> promptHelperProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  private final Provider<AccountCache> accountCacheProvider;

  public SendMsgErrorHandlerFactory(
      Provider<Context> contextProvider,
      Provider<AppNavigator> promptHelperProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<AccountCache> accountCacheProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider fails on the first
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert promptHelperProvider != null;
    this.promptHelperProvider = promptHelperProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public SendMsgErrorHandler get() {
    // Each call constructs a fresh handler, so two callers of this method never share one.
    return new SendMsgErrorHandler(
        contextProvider.get(),
        promptHelperProvider.get(),
        preferencesProvider.get(),
        accountCacheProvider.get());
  }

  public static Factory<SendMsgErrorHandler> create(
      Provider<Context> contextProvider,
      Provider<AppNavigator> promptHelperProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<AccountCache> accountCacheProvider) {
    return new SendMsgErrorHandlerFactory(
        contextProvider, promptHelperProvider, preferencesProvider, accountCacheProvider);
  }
}
