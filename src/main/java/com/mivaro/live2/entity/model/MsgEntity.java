/*
 * Groups the parts of one message: a chat entry, a system message, a presence and a sender. The
 * msgType and vipBoxEntity fields carry JsonIgnore.
 */
package com.mivaro.live2.entity.model;

import com.android.volley.annotation.JsonIgnore;
import com.mivaro.live2.entity.VIPBoxEntity;

public class MsgEntity {


    public ChatEntity chat;
    public ChatSysMsg sysMsg;
    public VIPPresence presence;
    public ChatSenderEntity sender;

    //--------二兴专用------------
    @JsonIgnore
    public int msgType;
    //---------双兴助威房------------
    @JsonIgnore
    public VIPBoxEntity vipBoxEntity;
}
