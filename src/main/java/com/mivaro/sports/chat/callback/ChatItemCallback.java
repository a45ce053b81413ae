/*
 * Contract for a message callback that also builds its own view and is handed the messenger, room
 * id and host name it works with.
 */
package com.mivaro.sports.chat.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.sports.chat.entity.model.ChatMessenger;

public interface ChatItemCallback extends MessageCallback {

    void setMessenger(ChatMessenger mMessenger);

    void setRoomId(String mRoomId);

    View createView(Context context, ViewGroup parent);

    void setHostName(String hostName);
}
