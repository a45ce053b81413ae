/*
 * Identifies a chat message by key and type for equality and hashing. Two keys are equal only with
 * the same type and the same non-empty key.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.text.TextUtils;

/**
 * 聊天消息标识key
 */
public class ChatMsgKey {
    public String key;
    public int type;
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChatMsgKey) {
            ChatMsgKey chatMsgKey = (ChatMsgKey) obj;
            // Only the argument's key is checked for emptiness, so an instance with an empty key
            // is not equal even to itself.
            return !TextUtils.isEmpty(chatMsgKey.key) && chatMsgKey.key.equals(key) && type == chatMsgKey.type;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode() + type * 13;
    }
}
