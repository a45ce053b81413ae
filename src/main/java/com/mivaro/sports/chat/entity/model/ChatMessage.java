/*
 * Envelope each incoming message is parsed into: the payload, a poll extra, and a msgType
 * ChatMessenger uses to route it to receivers.
 */
package com.mivaro.sports.chat.entity.model;

import com.android.volley.annotation.JsonIgnore;

public class ChatMessage {
    public MsgEntity data;
    public PollExtra ext;

    @JsonIgnore public int msgType;

    public class PollExtra {
        public String pull;
    }
}
