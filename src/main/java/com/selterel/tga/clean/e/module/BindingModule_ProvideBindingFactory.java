/*
 * Supplies a PlayerView for injection by passing a PlayerPresenter from the provider through
 * ContextModule.provideBinding. The injected view is therefore the presenter object itself. The
 * module must be given at creation, because the binding calls through it.
 */
package com.selterel.tga.clean.e.module;

import com.selterel.tga.clean.player.PlayerPresenter;
import com.selterel.tga.clean.player.PlayerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindingModule_ProvideBindingFactory implements Factory<PlayerView> {
  private final ContextModule module;
  private final Provider<PlayerPresenter> provider;

  public BindingModule_ProvideBindingFactory(ContextModule module, Provider<PlayerPresenter> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public PlayerView get() {  
    return provideBinding();
  }

  public static Factory<PlayerView> create(ContextModule module, Provider<PlayerPresenter> provider) {  
    return new BindingModule_ProvideBindingFactory(module, provider);
  }

  public PlayerView provideBinding() {  
    // The presenter provider is asked on every get(). A null result raises a NullPointerException
    // at once, because the provides method is not marked nullable.
    PlayerView provided = module.provideBinding(provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
