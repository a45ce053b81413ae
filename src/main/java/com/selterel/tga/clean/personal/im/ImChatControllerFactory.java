/*
 * Dagger factory for ImChatController. It holds four providers, and each get() asks every one of
 * them for a value. The values go to the controller's constructor in this order: converter, data
 * provider, local store, contacts use case. The static create method wraps the providers; the
 * constructor only stores them.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.im.ImGetContactsUseCase;
import com.selterel.basedomain.biz.im.ImLocalStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImChatControllerFactory implements Factory<ImChatController> {
  private final Provider<ImMessageConverter> converterProvider;

  private final Provider<ImDataProvider> dataProviderProvider;

  private final Provider<ImLocalStore> messageCacheProvider;

  private final Provider<ImGetContactsUseCase> contactsUseCaseProvider;

  public ImChatControllerFactory(
      Provider<ImMessageConverter> converterProvider,
      Provider<ImDataProvider> dataProviderProvider,
      Provider<ImLocalStore> messageCacheProvider,
      Provider<ImGetContactsUseCase> contactsUseCaseProvider) {
    // These null checks run only with JVM assertions enabled; when assertions are off, a null
    // provider surfaces as a NullPointerException in get().
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert dataProviderProvider != null;
    this.dataProviderProvider = dataProviderProvider;
    assert messageCacheProvider != null;
    this.messageCacheProvider = messageCacheProvider;
    assert contactsUseCaseProvider != null;
    this.contactsUseCaseProvider = contactsUseCaseProvider;
  }

  @Override
  public ImChatController get() {
    // A fresh controller is built on every call; this factory caches nothing.
    return new ImChatController(
        converterProvider.get(),
        dataProviderProvider.get(),
        messageCacheProvider.get(),
        contactsUseCaseProvider.get());
  }

  public static Factory<ImChatController> create(
      Provider<ImMessageConverter> converterProvider,
      Provider<ImDataProvider> dataProviderProvider,
      Provider<ImLocalStore> messageCacheProvider,
      Provider<ImGetContactsUseCase> contactsUseCaseProvider) {
    return new ImChatControllerFactory(
        converterProvider, dataProviderProvider, messageCacheProvider, contactsUseCaseProvider);
  }
}
