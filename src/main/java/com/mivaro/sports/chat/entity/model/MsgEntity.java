/*
 * Payload of a chat message: sender, chat body, presence and system parts; ChatMessenger copies
 * msgType into the routing envelope for local messages.
 */
package com.mivaro.sports.chat.entity.model;

import com.android.volley.annotation.JsonIgnore;
import com.mivaro.sports.chat.entity.VIPBoxEntity;

public class MsgEntity {
    public ChatSenderEntity sender;
    public ChatEntity chat;
    public VIPPresence presence;
    public ChatSysMsg sysMsg;
    public @JsonIgnore VIPBoxEntity vipBoxEntity;

    public @JsonIgnore int msgType;
}
