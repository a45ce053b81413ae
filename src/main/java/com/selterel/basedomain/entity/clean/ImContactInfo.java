/*
 * Adds an offline-message count and a timestamp to the sender details, and still compares by uid
 * only, through the inherited equals.
 */
package com.selterel.basedomain.entity.clean;

public class ImContactInfo extends ImMessageBean.SenderInfoBean{
    protected int offlineMsgNum;
    private long timestamp;

    public int getOfflineMsgNum() {
        return offlineMsgNum;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setOfflineMsgNum(int offlineMsgNum) {
        this.offlineMsgNum = offlineMsgNum;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
