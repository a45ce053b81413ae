/*
 * Builds ImFacadeUseCase for Dagger by asking each of the four providers for a use case,
 * constructing the facade with them, and then running the members injector. No instance is kept
 * between calls. Whether the four use cases are shared with other objects depends on how their
 * providers are scoped.
 */
package com.selterel.basedomain.biz.im;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImFacadeUseCaseFactory implements Factory<ImFacadeUseCase> {
  private final MembersInjector<ImFacadeUseCase> membersInjector;

  private final Provider<ImGetContactsUseCase> getContactsProvider;

  private final Provider<ImUserDataUseCase> userDataProvider;

  private final Provider<ImMsgUseCase> msgProvider;

  private final Provider<ImOnlineUseCase> onlineProvider;

  public ImFacadeUseCaseFactory(
      MembersInjector<ImFacadeUseCase> membersInjector,
      Provider<ImGetContactsUseCase> getContactsProvider,
      Provider<ImUserDataUseCase> userDataProvider,
      Provider<ImMsgUseCase> msgProvider,
      Provider<ImOnlineUseCase> onlineProvider) {
    // Assert statements only check for null when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert getContactsProvider != null;
    this.getContactsProvider = getContactsProvider;
    assert userDataProvider != null;
    this.userDataProvider = userDataProvider;
    assert msgProvider != null;
    this.msgProvider = msgProvider;
    assert onlineProvider != null;
    this.onlineProvider = onlineProvider;
  }

  @Override
  public ImFacadeUseCase get() {
    // The providers are called in constructor-parameter order, once per get() call.
    ImFacadeUseCase instance =
        new ImFacadeUseCase(
            getContactsProvider.get(),
            userDataProvider.get(),
            msgProvider.get(),
            onlineProvider.get());
    // Field and method injection runs after construction, so the constructor sees only its four
    // arguments.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImFacadeUseCase> create(
      MembersInjector<ImFacadeUseCase> membersInjector,
      Provider<ImGetContactsUseCase> getContactsProvider,
      Provider<ImUserDataUseCase> userDataProvider,
      Provider<ImMsgUseCase> msgProvider,
      Provider<ImOnlineUseCase> onlineProvider) {
    return new ImFacadeUseCaseFactory(
        membersInjector, getContactsProvider, userDataProvider, msgProvider, onlineProvider);
  }
}
