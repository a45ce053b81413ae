/*
 * Dagger factory for ImChatPresenter. Each get() takes one value from each of the six providers,
 * passes them to the constructor in its parameter order, and runs the members injector on the new
 * presenter before returning it. The providers are kept for the factory's lifetime. The static
 * create method is only a shortcut to the constructor.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.VersionUpdateUseCase;
import com.selterel.basedomain.biz.im.ImFacadeUseCase;
import com.selterel.basedomain.biz.im.ImGetContactsUseCase;
import com.selterel.basedomain.biz.im.SendImMessageUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImChatPresenter_Factory implements Factory<ImChatPresenter> {
  /**
   * Fills the presenter's injectable fields and methods after construction, including those
   * declared in its superclasses.
   */
  private final MembersInjector<ImChatPresenter> presenterMembersInjector;
  /**
   * Supplies the ActivityDeps that the presenter passes on to its base class.
   */
  private final Provider<ActivityDeps> baseProvider;
  private final Provider<SendImMessageUseCase> sendMessageUseCaseProvider;
  private final Provider<ImGetContactsUseCase> contactsUseCaseProvider;
  private final Provider<ImSendErrorHandler> errorHandlerProvider;
  private final Provider<ImFacadeUseCase> userContactsUseCaseProvider;
  private final Provider<VersionUpdateUseCase> versionUseCaseProvider;

  public ImChatPresenter_Factory(
      MembersInjector<ImChatPresenter> presenterMembersInjector,
      Provider<ActivityDeps> baseProvider,
      Provider<SendImMessageUseCase> sendMessageUseCaseProvider,
      Provider<ImGetContactsUseCase> contactsUseCaseProvider,
      Provider<ImSendErrorHandler> errorHandlerProvider,
      Provider<ImFacadeUseCase> userContactsUseCaseProvider,
      Provider<VersionUpdateUseCase> versionUseCaseProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, on the first get().
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert baseProvider != null;
    this.baseProvider = baseProvider;
    assert sendMessageUseCaseProvider != null;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    assert contactsUseCaseProvider != null;
    this.contactsUseCaseProvider = contactsUseCaseProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert userContactsUseCaseProvider != null;
    this.userContactsUseCaseProvider = userContactsUseCaseProvider;
    assert versionUseCaseProvider != null;
    this.versionUseCaseProvider = versionUseCaseProvider;
  }

  /**
   * Builds a new presenter on each call. Whether the use cases inside are shared depends on how
   * each provider is scoped.
   */
  @Override
  public ImChatPresenter get() {
    ImChatPresenter instance =
        new ImChatPresenter(
            baseProvider.get(),
            sendMessageUseCaseProvider.get(),
            contactsUseCaseProvider.get(),
            errorHandlerProvider.get(),
            userContactsUseCaseProvider.get(),
            versionUseCaseProvider.get());
    // Members are injected only after the constructor returns, so injected fields are not yet set
    // while the constructor runs.
    presenterMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that takes the same providers in the same order as the constructor.
   */
  public static Factory<ImChatPresenter> create(
      MembersInjector<ImChatPresenter> presenterMembersInjector,
      Provider<ActivityDeps> baseProvider,
      Provider<SendImMessageUseCase> sendMessageUseCaseProvider,
      Provider<ImGetContactsUseCase> contactsUseCaseProvider,
      Provider<ImSendErrorHandler> errorHandlerProvider,
      Provider<ImFacadeUseCase> userContactsUseCaseProvider,
      Provider<VersionUpdateUseCase> versionUseCaseProvider) {
    return new ImChatPresenter_Factory(
        presenterMembersInjector,
        baseProvider,
        sendMessageUseCaseProvider,
        contactsUseCaseProvider,
        errorHandlerProvider,
        userContactsUseCaseProvider,
        versionUseCaseProvider);
  }
}
