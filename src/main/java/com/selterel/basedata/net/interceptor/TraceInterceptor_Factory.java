/*
 * Creates a TraceInterceptor from a context supplied by the provider, then runs the members
 * injector on it. Each get call returns a new instance, so any sharing depends on how this factory
 * is wrapped.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TraceInterceptor_Factory implements Factory<TraceInterceptor> {
  private final MembersInjector<TraceInterceptor> traceInterceptorMembersInjector;

  private final Provider<Context> appContextProvider;

  public TraceInterceptor_Factory(
      MembersInjector<TraceInterceptor> traceInterceptorMembersInjector,
      Provider<Context> appContextProvider) {
    // Dependencies are checked only when assertions are enabled; otherwise nulls fail later,
    // inside get.
    assert traceInterceptorMembersInjector != null;
    this.traceInterceptorMembersInjector = traceInterceptorMembersInjector;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TraceInterceptor get() {
    TraceInterceptor instance = new TraceInterceptor(appContextProvider.get());
    // Injection runs after the constructor, so injected members cannot be used inside it.
    traceInterceptorMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TraceInterceptor> create(
      MembersInjector<TraceInterceptor> traceInterceptorMembersInjector,
      Provider<Context> appContextProvider) {
    return new TraceInterceptor_Factory(traceInterceptorMembersInjector, appContextProvider);
  }
}
