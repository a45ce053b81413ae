/*
 * Builds MyMessageGroupUseCase instances for Dagger. get() takes one InStationMessageUseCase, one
 * PersonalMessageUseCase and one PreferenceStore from its providers and passes them to the
 * constructor in that order. It then hands the new object to the members injector, so field
 * injection runs after construction.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.storage.PreferenceStore;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyMessageGroupUseCaseFactory implements Factory<MyMessageGroupUseCase> {
  private final MembersInjector<MyMessageGroupUseCase> membersInjector;

  private final Provider<InStationMessageUseCase> imMessageManagerProvider;

  private final Provider<PersonalMessageUseCase> messageMonitorProvider;

  private final Provider<PreferenceStore> networkConfigProvider;

  /**
   * The asserts reject null arguments only when the JVM runs with assertions enabled. With
   * assertions off, a null provider fails later, as a NullPointerException in get().
   */
  public MyMessageGroupUseCaseFactory(MembersInjector<MyMessageGroupUseCase> membersInjector, Provider<InStationMessageUseCase> imMessageManagerProvider, Provider<PersonalMessageUseCase> messageMonitorProvider, Provider<PreferenceStore> networkConfigProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imMessageManagerProvider != null;
    this.imMessageManagerProvider = imMessageManagerProvider;
    assert messageMonitorProvider != null;
    this.messageMonitorProvider = messageMonitorProvider;
    assert networkConfigProvider != null;
    this.networkConfigProvider = networkConfigProvider;
  }

  @Override
  public MyMessageGroupUseCase get() {
    // The argument order must match the MyMessageGroupUseCase constructor. Each call builds a new
    // instance and asks every provider again.
    MyMessageGroupUseCase instance = new MyMessageGroupUseCase(imMessageManagerProvider.get(), messageMonitorProvider.get(), networkConfigProvider.get());
    // Injection follows the constructor, so injected fields are not yet set while the constructor
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyMessageGroupUseCase> create(MembersInjector<MyMessageGroupUseCase> membersInjector, Provider<InStationMessageUseCase> imMessageManagerProvider, Provider<PersonalMessageUseCase> messageMonitorProvider, Provider<PreferenceStore> networkConfigProvider) {
    return new MyMessageGroupUseCaseFactory(membersInjector, imMessageManagerProvider, messageMonitorProvider, networkConfigProvider);
  }
}
