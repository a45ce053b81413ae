/*
 * Declares what a chat provider must supply: an item callback, a view factory, a list callback, a
 * messenger and a prop controller, plus a support flag and a debug switch.
 */
package com.mivaro.sports.chat.provider;

import com.mivaro.sports.chat.box.PropController;
import com.mivaro.sports.chat.callback.ChatItemCallback;
import com.mivaro.sports.chat.callback.ChatListCallback;
import com.mivaro.sports.chat.callback.ChatViewFactory;
import com.mivaro.sports.chat.entity.model.ChatMessenger;

public interface ChatComponent {

    ChatItemCallback getProtocol();

    ChatViewFactory getTransport();

    ChatListCallback getChatManager();

    ChatMessenger getMessenger();

    PropController getPropManager();

    boolean isSupported();

    void setDebugMode(boolean isDebug);
}
