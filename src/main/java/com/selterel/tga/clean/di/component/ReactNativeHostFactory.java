/*
 * Supplies the ReactNativeHost by passing the SelteRelReactPackage from reactBridgeProvider to
 * ReactModule.provideReactNativeHost and refusing null.
 */
package com.selterel.tga.clean.di.component;

import com.facebook.react.ReactNativeHost;
import com.selterel.tga.clean.react.SelteRelReactPackage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactNativeHostFactory implements Factory<ReactNativeHost> {
  private final ReactModule module;
  private final Provider<SelteRelReactPackage> reactBridgeProvider;

  /**
   * Assertions check these arguments only when enabled.
   */
  public ReactNativeHostFactory(ReactModule module, Provider<SelteRelReactPackage> reactBridgeProvider) {  
    assert module != null;
    this.module = module;
    assert reactBridgeProvider != null;
    this.reactBridgeProvider = reactBridgeProvider;
  }

  @Override
  public ReactNativeHost get() {  
    // Every get() builds a new host around the package returned at that moment; keeping a single
    // host for the app depends on the component that wraps this factory.
    ReactNativeHost provided = module.provideReactNativeHost(reactBridgeProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ReactNativeHost> create(ReactModule module, Provider<SelteRelReactPackage> reactBridgeProvider) {  
    return new ReactNativeHostFactory(module, reactBridgeProvider);
  }
}
