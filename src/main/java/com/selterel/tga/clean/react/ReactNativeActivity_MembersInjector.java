/*
 * Dagger members injector that fills the two @Inject fields of ReactNativeActivity. injectMembers
 * first runs the injector of the DaggerActiviy superclass, then sets useCases and dataHelper,
 * asking each provider once per call. The static create is the same as calling the constructor.
 */
package com.selterel.tga.clean.react;

import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReactNativeActivity_MembersInjector implements MembersInjector<ReactNativeActivity> {
  private final MembersInjector<DaggerActiviy<ActivityInjector>> superMembersInjector;
  private final Provider<ReactUseCases> useCasesProvider;
  private final Provider<ReactPageParams> dataHelperProvider;

  public ReactNativeActivity_MembersInjector(MembersInjector<DaggerActiviy<ActivityInjector>> superMembersInjector,
                           Provider<ReactUseCases> useCasesProvider,
                           Provider<ReactPageParams> dataHelperProvider) {  
    // These null checks run only when Java assertions are enabled. With them off, a null provider
    // is stored and fails later, inside injectMembers.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert useCasesProvider != null;
    this.useCasesProvider = useCasesProvider;
    assert dataHelperProvider != null;
    this.dataHelperProvider = dataHelperProvider;
  }

  @Override
  public void injectMembers(ReactNativeActivity instance) {  
    // A null activity fails here with a clear message instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's fields.
    superMembersInjector.injectMembers(instance);
    instance.useCases = useCasesProvider.get();
    instance.dataHelper = dataHelperProvider.get();
  }

  public static MembersInjector<ReactNativeActivity> create(MembersInjector<DaggerActiviy<ActivityInjector>> superMembersInjector,
                           Provider<ReactUseCases> useCasesProvider,
                           Provider<ReactPageParams> dataHelperProvider) {  
    return new ReactNativeActivity_MembersInjector(superMembersInjector, useCasesProvider, dataHelperProvider);
  }
}
