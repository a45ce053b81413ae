/*
 * Supplies the fragment's host activity as Context via FragmentModule.provideContext.
 */
package com.selterel.tga.clean.di.component;

import android.content.Context;

import dagger.internal.Factory;

public final class FragmentContextFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentContextFactory(FragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    Context provided = module.provideContext();
    // Fragment.getActivity() returns null while the fragment is not attached, so calling get()
    // before attach or after detach throws here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(FragmentModule module) {  
    return new FragmentContextFactory(module);
  }
}
