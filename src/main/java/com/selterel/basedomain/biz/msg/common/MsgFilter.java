/*
 * Whitelist test for incoming messages: a message type or gift type passes only if it appears in
 * the configured array.
 */
package com.selterel.basedomain.biz.msg.common;

import java.io.Serializable;

public class MsgFilter implements Serializable {
    private String[] msgTypes;
    private int[] giftTypes;

    /**
     * Linear scan; a null array or a null msgType never matches, and null entries in the array are
     * skipped.
     */
    public boolean filterMsgType(String msgType) {
        if (msgTypes != null) {
            for (String msgTypeTmp : this.msgTypes) {
                if (msgTypeTmp != null && msgTypeTmp.equals(msgType))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same scan over gift ids; with no array set, every id returns false.
     */
    public boolean fiterGiftType(int giftType) {
        if (giftTypes != null) {
            for (int giftTypeTmp : this.giftTypes) {
                if (giftTypeTmp == giftType)
                    return true;
            }
        }
        return false;
    }

    public int[] getGiftTypes() {
        return giftTypes;
    }

    public String[] getMsgTypes() {
        return msgTypes;
    }

    public void setGiftTypes(int[] giftTypes) {
        this.giftTypes = giftTypes;
    }

    public void setMsgTypes(String[] msgTypes) {
        this.msgTypes = msgTypes;
    }
}
