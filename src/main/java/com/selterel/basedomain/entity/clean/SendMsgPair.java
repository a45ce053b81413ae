/*
 * Tracks one outgoing message: its text, a timestamp in milliseconds, and how many times it has
 * been sent. createFrom builds an independent copy, and addSendTime increments the counter.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class SendMsgPair implements Serializable {
    public long sendTimeMills;
    public int sendTimes;
    public String content;

    public static SendMsgPair createFrom(SendMsgPair from) {
        SendMsgPair pair = new SendMsgPair();
        // A null source still produces a pair, with sendTimeMills 0, sendTimes 0 and content null.
        if (from != null) {
            pair.setSendTimeMills(from.sendTimeMills);
            pair.setSendTimes(from.sendTimes);
            pair.setContent(from.content);
        }
        return pair;
    }

    /**
     * Only the counter moves; sendTimeMills is left unchanged.
     */
    public void addSendTime() {
        sendTimes++;
    }

    public String getContent() {
        return content;
    }

    public long getSendTimeMills() {
        return sendTimeMills;
    }

    public int getSendTimes() {

        return sendTimes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendTimeMills(long sendTimeMills) {
        this.sendTimeMills = sendTimeMills;
    }

    public void setSendTimes(int sendTimes) {
        this.sendTimes = sendTimes;
    }
}
