/*
 * Dagger factory for SelteRelReactPackage. The static create does the same as the constructor.
 */
package com.selterel.tga.clean.react;

import com.selterel.basedata.net.api2.ApiClient;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a SelteRelReactPackage with an ApiClient taken from the provider each time get() is
 * called.
 */
public final class SelteRelReactPackageFactory implements Factory<SelteRelReactPackage> {
  private final Provider<ApiClient> netClientProvider;

  public SelteRelReactPackageFactory(Provider<ApiClient> netClientProvider) {  
    // This check runs only when assertions are enabled.
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
  }

  @Override
  public SelteRelReactPackage get() {  
    // Two calls give two packages, which share one ApiClient if the provider returns the same one
    // each time.
    return new SelteRelReactPackage(netClientProvider.get());
  }

  public static Factory<SelteRelReactPackage> create(Provider<ApiClient> netClientProvider) {  
    return new SelteRelReactPackageFactory(netClientProvider);
  }
}
