package com.mivaro.sports.chat.provider;

import android.content.Context;

import com.mivaro.sports.chat.box.ChatInputPresenter;
import com.mivaro.sports.chat.box.ChatRoomViewProvider;
import com.mivaro.sports.chat.box.DanmakuPresenter2;
import com.mivaro.sports.chat.box.PropController;
import com.mivaro.sports.chat.callback.ChatItemCallback;
import com.mivaro.sports.chat.callback.ChatListCallback;
import com.mivaro.sports.chat.callback.ChatViewFactory;
import com.mivaro.sports.chat.entity.model.ChatMessenger;
import com.mivaro.sports.chat.entity.model.PropModel;
import com.mivaro.sports.chat.ui.PropAnimator;

public class DefaultChatComponent implements ChatComponent {

    /**
     * PUSH_URL is built from SERVER_URL once, at class initialization. Reassigning SERVER_URL
     * later does not change PUSH_URL. The chat server is not reached from here: the setting
     * sports.chat.server (a system property) points it at this machine.
     */
    public static String SERVER_URL = System.getProperty("sports.chat.server", "ws://127.0.0.1:18765/");

    public static String PUSH_URL = SERVER_URL + "webpush/cometd";

    private ChatMessenger messenger;
    private ChatListCallback chatManager;
    private PropController propManager;
    private Context context;

    public DefaultChatComponent(Context context) {
        this.context = context;
    }

    /**
     * Returns a new provider on every call; nothing is cached.
     */
    @Override
    public ChatViewFactory getTransport() {
        return new ChatRoomViewProvider();
    }

    @Override
    public void setDebugMode(boolean isDebug) {

    }

    /**
     * Also returns a new presenter on every call.
     */
    @Override
    public ChatItemCallback getProtocol() {
        return new ChatInputPresenter();
    }

    /**
     * The chat manager, messenger and prop manager are created lazily and then reused for the life
     * of this component.
     */
    @Override
    public ChatListCallback getChatManager() {
        if (chatManager == null) {
            chatManager = new DanmakuPresenter2();
        }
        return chatManager;
    }

    @Override
    public ChatMessenger getMessenger() {
        if (messenger == null) {
            messenger = new ChatMessenger(context, PUSH_URL);
        }
        return messenger;
    }

    /**
     * The animator and a listener with empty callbacks are attached only on first creation, so a
     * listener a caller sets later stays.
     */
    @Override
    public PropController getPropManager() {
        if (propManager == null) {
            propManager = new PropController(context);
            propManager.setAnimParams(new PropAnimator());
            propManager.setPropListener(new PropController.PropQueueListener() {
                @Override
                public void onPropReady(PropModel prop) {
                }

                @Override
                public void onQueueFlushed() {

                }
            });
        }
        return propManager;
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
