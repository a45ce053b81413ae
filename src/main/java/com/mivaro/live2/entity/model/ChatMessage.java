/*
 * Wraps a MsgEntity with a PollExtra that holds a pull string. It also has an outer msgType field
 * that carries JsonIgnore.
 */
package com.mivaro.live2.entity.model;

import com.android.volley.annotation.JsonIgnore;

public class ChatMessage {
    public MsgEntity data;
    public PollExtra ext;
    //--------最外一层------------
    @JsonIgnore
    public int msgType;

    public class PollExtra {
        public String pull;
    }

}
