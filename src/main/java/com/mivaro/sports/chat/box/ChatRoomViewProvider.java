/*
 * Supplies a ChatRoomListView for chat, built on the first createView call and reused afterwards.
 * showMessage appends live messages and queues the others through queueMsg, so createView must run
 * before any message arrives.
 */
package com.mivaro.sports.chat.box;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.sports.chat.callback.ChatViewFactory;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.view.ChatRoomListView;

public class ChatRoomViewProvider implements ChatViewFactory {
    private Context context;
    private ChatRoomListView listView;
    
    @Override
    public View createView(Context context, ViewGroup parent) {
        this.context = context;
        if (listView == null) {
            listView = new ChatRoomListView(this.context);
        }
        return listView;
    }
    
    @Override
    public void showMessage(MsgEntity entity, boolean realtime) {
        if (realtime) {
            listView.appendMsg(entity);
        } else {
            listView.queueMsg(entity);
        }
    }

}
