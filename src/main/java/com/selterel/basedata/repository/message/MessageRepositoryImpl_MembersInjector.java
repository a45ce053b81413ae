package com.selterel.basedata.repository.message;

import com.selterel.tga.clean.personal.im.ImChatController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected IM manager field of a MessageRepositoryImpl, after the supertype's fields.
 */
public final class MessageRepositoryImpl_MembersInjector implements MembersInjector<MessageRepositoryImpl> {
    private final MembersInjector<? super MessageRepositoryImpl> supertypeInjector;
    private final Provider<ImChatController> imManagerProvider;

    public MessageRepositoryImpl_MembersInjector(MembersInjector<? super MessageRepositoryImpl> supertypeInjector,
                                                 Provider<ImChatController> imManagerProvider) {
        this.supertypeInjector = supertypeInjector;
        this.imManagerProvider = imManagerProvider;
    }

    @Override
    public void injectMembers(MessageRepositoryImpl instance) {
        // A null instance fails with a clear message before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype fields come first, then imManager from a fresh provider call.
        supertypeInjector.injectMembers(instance);
        instance.imManager = imManagerProvider.get();
    }

    public static MembersInjector<MessageRepositoryImpl> create(MembersInjector<? super MessageRepositoryImpl> supertypeInjector,
                                                                Provider<ImChatController> imManagerProvider) {
        return new MessageRepositoryImpl_MembersInjector(supertypeInjector, imManagerProvider);
    }
}
