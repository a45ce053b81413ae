/*
 * Supplies RetrofitHttpManager instances for injection, building a new manager on every get() from
 * whatever ApiClient the provider returns.
 */
package com.selterel.tga.clean.e.http;

import com.selterel.basedata.net.api2.ApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitHttpManager_Factory implements Factory<RetrofitHttpManager> {
  private final Provider<ApiClient> provider;

  public RetrofitHttpManager_Factory(Provider<ApiClient> provider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider fails later,
    // when get() is called.
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public RetrofitHttpManager get() {  
    return newRetrofitHttpManager();
  }

  public static Factory<RetrofitHttpManager> create(Provider<ApiClient> provider) {  
    return new RetrofitHttpManager_Factory(provider);
  }

  public RetrofitHttpManager newRetrofitHttpManager() {  
    // The provider is asked again on every call, so scoping depends on how the provider itself is
    // set up.
    return new RetrofitHttpManager(provider.get());
  }
}
