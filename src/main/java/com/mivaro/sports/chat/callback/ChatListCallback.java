/*
 * Message callback that also takes a batch of messages and an unread-message count.
 */
package com.mivaro.sports.chat.callback;

import com.mivaro.sports.chat.entity.model.MsgEntity;

import java.util.List;

public interface ChatListCallback extends MessageCallback {
    void addMessages(List<MsgEntity> messages);
    void updateUnreadCount(int count);
}
