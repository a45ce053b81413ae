/*
 * A chat message record for a red envelope: the total money as a string, an int type, and two user
 * entries typed as the nested RedEnvelopeUser.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class RedEnvelope extends ChatMessageRecord {
    /**
     * 红包总金额
     */
    public String money;

    /**
     * 红包类型
     */
    public int type;

    /**
     * 本人的红包情况
     */
    public RedEnvelopeUser myUser;
    /**
     * 别人的红包情况
     */
    public RedEnvelopeUser user;


    public static final class RedEnvelopeUser extends UserChatRecord {

    }
}
