package com.selterel.basedata.repository.message;

import com.selterel.tga.clean.personal.im.ImChatController;

import javax.inject.Inject;

/**
 * The message repository that the application graph (AppComponent) injects with the IM manager.
 */
public class MessageRepositoryImpl {
    /**
     * Package-private so MessageRepositoryImpl_MembersInjector can assign it; the field stays null
     * until that injector runs.
     */
    @Inject
    ImChatController imManager;
}
